/*
 * Subclasses the support FileProvider without adding anything, so all its behavior is inherited.
 */
package duia.duiaapp.core.utils;

import android.support.v4.content.FileProvider;

public class DuiaFileProvider extends FileProvider {

}
