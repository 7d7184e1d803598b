/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: the addresses and time that init gives.
 */
package cn.bmob.v3.request;

final class ServerInfo {
    private final String api, file, push, io, socket;
    private final long timestamp;
    private final boolean isUp;
    private final int upyunVer;

    ServerInfo(String api, String file, String push, String io, String socket, long timestamp, boolean isUp, int upyunVer) {
        this.api = api;
        this.file = file;
        this.push = push;
        this.io = io;
        this.socket = socket;
        this.timestamp = timestamp;
        this.isUp = isUp;
        this.upyunVer = upyunVer;
    }

    String getApi() {
        return api;
    }

    String getFile() {
        return file;
    }

    String getPush() {
        return push;
    }

    String getIo() {
        return io;
    }

    long getTimestamp() {
        return timestamp;
    }

    boolean isUp() {
        return isUp;
    }

    int getUpyunVer() {
        return upyunVer;
    }
}
