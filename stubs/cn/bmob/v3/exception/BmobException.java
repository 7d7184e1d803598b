/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: an error with the SDK's code.
 */
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BmobException(Throwable cause) {
        super(cause.toString(), cause);
        this.errorCode = 9015;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
