/*
 * Shared integer error codes for an internal exception, insufficient storage and an unsupported
 * file.
 */
package tv.miroro.playsdklib.constants;

public class CSConstans {
    public final static int EXCEPTION_ERROR             = 500;         //程序内部异常
    public final static int STORAGE_UNENOUGH_ERROR      = 501;
    public final static int UNSUPPORT_FILE_ERROR        = 504;         //不支持的文件
}
