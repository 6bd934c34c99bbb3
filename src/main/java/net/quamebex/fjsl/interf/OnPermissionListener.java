package net.quamebex.fjsl.interf;

/**
 * android 权限
 */

public interface OnPermissionListener {

    /**
     * 授权成功
     */
    void onPermissionOk();

}
