/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: the users table's row.
 */
package cn.bmob.v3;

/**
 * Empty here, unlike the SDK's BmobUser with username, password, signUp and login.
 */
public class BmobUser extends BmobObject {
}
