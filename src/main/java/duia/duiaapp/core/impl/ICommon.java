/*
 * Holds two source-retained marker annotations, which declare no members and are dropped after
 * compilation.
 */
package duia.duiaapp.core.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ICommon {

    @Retention(RetentionPolicy.SOURCE)
    @interface TabFlag {
    }


    @Retention(RetentionPolicy.SOURCE)
    @interface OPENCLASSSTATE {}
}
