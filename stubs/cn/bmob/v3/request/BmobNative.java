/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: keeps the offset between the
 * server's clock and this one, in seconds.
 */
package cn.bmob.v3.request;

final class BmobNative {
    static volatile String interval = "0";

    static void saveInterval(String seconds) {
        interval = seconds;
    }
}
