/*
 * Static text constants, one per release, each holding several change-log lines in Chinese
 * separated by newline characters.
 */
package com.zallenix.icesnow.sql;

public class ReloadApp {
    public final static String load1 = "\n\n2016-06-02\n-看点笑话发布第一个版本。";
    public final static String load2 = "\n\n2016-06-18\n更新至1.01版本 版本号:2\n-1.优化了对话框效果。\n-2.更改了toast显示效果。\n-3.修复了已知bug。";
    public final static String load3 = "\n\n2016-07-20\n更新至1.1版本 版本号:3\n-1.全新的界面，看起来更美观！\n-2.新增了设置，多种动画想开就开，想关就关！\n-3.浏览笑话支持查看图片了！";
    public final static String load4 = "\n\n2016-08-11\n更新至1.2版本 版本号:4\n-1.UI重构，全新界面，清爽简约！\n-2.新增了评论功能！\n-3.新增了分享笑话添加图片功能！\n" +
            "-4.新增了多种界面动画！\n-5.图片加载优化！\n-6.修复了已知的bug！";
    /**
     * Unlike load1 through load4, this string does not begin with two newline characters.
     */
    public final static String load5 = "2016-08-29\n更新至1.3版本 版本号:5\n" +
            "-1.评论笑话、发帖 支持发送表情啦！(新增了100多个萌萌哒小表情，评论发帖神马的，嗨起来～)\n-2.多个笑话板块合为一体，看笑话不用再麻烦的切换板块啦～\n-3.增加了清除缓存功能。\n-4.界面优化调整。\n-5.修复了已知bug。";
}
