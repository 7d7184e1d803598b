/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: a reply's result code and message.
 */
package cn.bmob.v3.request;

final class Result {
    private int code;
    private String message;

    int getCode() {
        return code;
    }

    String getMessage() {
        return message;
    }
}
