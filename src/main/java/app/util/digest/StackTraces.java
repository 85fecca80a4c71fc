/*
 * Renders a throwable's full stack trace, including its causes, into a String.
 */
package app.util.digest;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常堆栈格式化工具
 */
public final class StackTraces {

    /**
     * 获取异常的堆栈信息
     *
     * @param t 异常
     * @return 格式化成字符串的异常堆栈信息
     */
    public static String getStackTraceString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        // A null t throws NullPointerException here.
        t.printStackTrace(pw);
        pw.flush();
        sw.flush();
        return sw.toString();
    }

}
