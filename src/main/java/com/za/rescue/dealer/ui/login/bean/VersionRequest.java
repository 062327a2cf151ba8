/*
 * Request holding an app version and an app type that defaults to 1.
 */
package com.za.rescue.dealer.ui.login.bean;

import com.za.rescue.dealer.net.BaseRequest;

public class VersionRequest extends BaseRequest {

    public Integer appType=1;//1车br包 2车陇包 3京东br
    public String appVersion;

}
