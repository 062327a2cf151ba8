/*
 * Version check reply holding an update flag, download location, description and latest version
 * string.
 */
package com.za.rescue.dealer.ui.login.bean;

import com.za.rescue.dealer.base.BaseBean;

public class VersionUpdateBean extends BaseBean {

    public Integer update;//更新标识0:无更新1:更新
    public String path;//下载地址
    public String description;//更新描述
    public String newAppVersion;//最新版本号
}
