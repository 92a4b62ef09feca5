package com.yy.only.base.ad.model;

import com.yy.only.diy.model.Model;

/**
 * 请求推啊开放平台投放广告返回数据
 */
public class TuiAAdModel extends Model {
    /**
     * 广告下载地址
     */
    public String click_url;

    /**
     * 广告图片地址
     */
    public String img_url;
}
