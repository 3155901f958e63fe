// Stand-in for the project's absent exception-util side module (also called as com.util.ExceptionStringHelper
// before; callers now use this one): writes a throwable's stack trace, causes included, as text.
package com.exceptionutil;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionStringHelper {

    private ExceptionStringHelper() {
    }

    /** The full stack trace of throwable as printStackTrace writes it; empty for null. */
    public static StringBuffer toStringBuffer(Throwable throwable) {
        StringWriter writer = new StringWriter();
        if (throwable != null) {
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            printWriter.flush();
        }
        return writer.getBuffer();
    }
}
