package com.lannevel.adx.sdk.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer to an ad request: code 0 with the bids (the best first) and the backup
 * networks to try when none fills. Each type builds itself through fromJson, null for null.
 */
public class AdItem {

    private int code;
    private List<Bid> bid;
    private List<String> adxBackupList;

    public static AdItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdItem item = new AdItem();
        item.code = json.optInt("code", -1);
        JSONArray bids = json.optJSONArray("bid");
        if (bids != null) {
            item.bid = new ArrayList<>();
            for (int i = 0; i < bids.length(); i++) {
                item.bid.add(Bid.fromJson(bids.optJSONObject(i)));
            }
        }
        item.adxBackupList = strings(json.optJSONArray("adx_backup_list"));
        return item;
    }

    static List<String> strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public int getCode() {
        return code;
    }

    public List<Bid> getBid() {
        return bid;
    }

    public List<String> getAdxBackupList() {
        return adxBackupList;
    }

    public static class Bid implements Serializable {

        private String uuid;
        private String adSystem;
        private int action;
        private String extraInfo;
        private boolean silence;
        private List<String> jumpProtocol;
        private Admnative admnative;
        // What the request and the slot add to the server's bid.
        private int orientation;
        private String cpm;
        private String rpm;
        private String wf_sort;
        private String wf_switch;
        private String cache_time;
        private long valid_time;
        private long rep_time;
        private long slotWaitTime;
        private long slotId;
        private long effectiveTime;
        private int req_count;
        private int rty_cn;
        private int process;
        private int scene;
        private boolean is_force;
        private boolean adShowReadTime;
        private String unit_id;
        private String dsp;
        private String appInfo;
        private String webInfo;
        private String complainUrl;
        private List<String> formSubmitPatterns;

        public static Bid fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            Bid bid = new Bid();
            bid.uuid = json.optString("uuid", null);
            bid.adSystem = json.optString("ad_system", null);
            bid.action = json.optInt("action");
            bid.extraInfo = json.optString("extra_info", null);
            bid.silence = json.optBoolean("silence");
            bid.cpm = json.optString("cpm", "0");
            bid.jumpProtocol = strings(json.optJSONArray("jump_protocol"));
            bid.admnative = Admnative.fromJson(json.optJSONObject("admnative"));
            return bid;
        }

        public String getUuid() {
            return uuid;
        }

        public String getAdSystem() {
            return adSystem;
        }

        public void setAdSystem(String adSystem) {
            this.adSystem = adSystem;
        }

        public int getAction() {
            return action;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public boolean isSilence() {
            return silence;
        }

        public List<String> getJumpProtocol() {
            return jumpProtocol;
        }

        public Admnative getAdmnative() {
            return admnative;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public String getCpm() {
            return cpm;
        }

        public void setCpm(String cpm) {
            this.cpm = cpm;
        }

        public String getRpm() {
            return rpm;
        }

        public void setRpm(String rpm) {
            this.rpm = rpm;
        }

        public String getWf_sort() {
            return wf_sort;
        }

        public void setWf_sort(String wf_sort) {
            this.wf_sort = wf_sort;
        }

        public void setWf_switch(String wf_switch) {
            this.wf_switch = wf_switch;
        }

        public String getCache_time() {
            return cache_time;
        }

        public void setCache_time(String cache_time) {
            this.cache_time = cache_time;
        }

        public void setValid_time(long valid_time) {
            this.valid_time = valid_time;
        }

        public long getRep_time() {
            return rep_time;
        }

        public void setRep_time(long rep_time) {
            this.rep_time = rep_time;
        }

        public void setSlotWaitTime(long slotWaitTime) {
            this.slotWaitTime = slotWaitTime;
        }

        public long getSlotId() {
            return slotId;
        }

        public void setSlotId(long slotId) {
            this.slotId = slotId;
        }

        public long getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(long effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setReq_count(int req_count) {
            this.req_count = req_count;
        }

        public void setRty_cn(int rty_cn) {
            this.rty_cn = rty_cn;
        }

        public void setProcess(int process) {
            this.process = process;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }

        public void setIs_force(boolean is_force) {
            this.is_force = is_force;
        }

        public void setAdShowReadTime(boolean adShowReadTime) {
            this.adShowReadTime = adShowReadTime;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public String getDsp() {
            return dsp;
        }

        public void setDsp(String dsp) {
            this.dsp = dsp;
        }

        public void setAppInfo(String appInfo) {
            this.appInfo = appInfo;
        }

        public void setWebInfo(String webInfo) {
            this.webInfo = webInfo;
        }

        public String getComplainUrl() {
            return complainUrl;
        }

        public void setComplainUrl(String complainUrl) {
            this.complainUrl = complainUrl;
        }

        public List<String> getFormSubmitPatterns() {
            return formSubmitPatterns;
        }

        public void setFormSubmitPatterns(List<String> formSubmitPatterns) {
            this.formSubmitPatterns = formSubmitPatterns;
        }

        @Override
        public String toString() {
            return "Bid{uuid=" + uuid + ", adSystem=" + adSystem + ", action=" + action + ", slotId=" + slotId
                    + ", dsp=" + dsp + ", cpm=" + cpm + "}";
        }

        public static class Admnative implements Serializable {

            private long adId;
            private Link link;
            private List<Assets> assets;

            static Admnative fromJson(JSONObject json) {
                if (json == null) {
                    return null;
                }
                Admnative admnative = new Admnative();
                admnative.adId = json.optLong("ad_id");
                admnative.link = Link.fromJson(json.optJSONObject("link"));
                JSONArray assets = json.optJSONArray("assets");
                if (assets != null) {
                    admnative.assets = new ArrayList<>();
                    for (int i = 0; i < assets.length(); i++) {
                        admnative.assets.add(Assets.fromJson(assets.optJSONObject(i)));
                    }
                }
                return admnative;
            }

            public long getAdId() {
                return adId;
            }

            public Link getLink() {
                return link;
            }

            public List<Assets> getAssets() {
                return assets;
            }

            /**
             * Where a tap leads: the action (5 app, 9 WeChat, 10 Alipay, 11 QQ, 12 WeChat public
             * account, else a web page), the landing url and the app's name.
             */
            public static class Link implements Serializable {

                private int action;
                private String url;
                private String appName;

                static Link fromJson(JSONObject json) {
                    if (json == null) {
                        return null;
                    }
                    Link link = new Link();
                    link.action = json.optInt("action");
                    link.url = json.optString("url", null);
                    link.appName = json.optString("app_name", null);
                    return link;
                }

                public int getAction() {
                    return action;
                }

                public String getUrl() {
                    return url;
                }

                public String getAppName() {
                    return appName;
                }
            }

            public static class Assets implements Serializable {

                private String videoUrl;
                private double duration;
                private long closeSec;
                private String title;
                private String data;
                private String ctatext;
                private String wechat;
                private String logoUrl;
                private double star;
                private String commentNum;
                private int creativeType;
                private int picLocOpt;
                private Img img;
                private Img img2;
                private Img img3;
                private Img img4;
                private Img icon;
                private Img ending;

                static Assets fromJson(JSONObject json) {
                    if (json == null) {
                        return null;
                    }
                    Assets assets = new Assets();
                    assets.videoUrl = json.optString("video_url", null);
                    assets.duration = json.optDouble("duration", 0);
                    assets.closeSec = json.optLong("close_sec");
                    assets.title = json.optString("title", null);
                    assets.data = json.optString("data", null);
                    assets.ctatext = json.optString("ctatext", null);
                    assets.wechat = json.optString("wechat", null);
                    assets.logoUrl = json.optString("logo_url", null);
                    assets.star = json.optDouble("star", 0);
                    assets.commentNum = json.optString("comment_num", "0");
                    assets.creativeType = json.optInt("creative_type");
                    assets.picLocOpt = json.optInt("pic_loc_opt");
                    assets.img = Img.fromJson(json.optJSONObject("img"));
                    assets.img2 = Img.fromJson(json.optJSONObject("img2"));
                    assets.img3 = Img.fromJson(json.optJSONObject("img3"));
                    assets.img4 = Img.fromJson(json.optJSONObject("img4"));
                    assets.icon = Img.fromJson(json.optJSONObject("icon"));
                    assets.ending = Img.fromJson(json.optJSONObject("ending"));
                    return assets;
                }

                public String getVideoUrl() {
                    return videoUrl;
                }

                public double getDuration() {
                    return duration;
                }

                public long getCloseSec() {
                    return closeSec;
                }

                public String getTitle() {
                    return title;
                }

                public String getData() {
                    return data;
                }

                public String getCtatext() {
                    return ctatext;
                }

                public String getWechat() {
                    return wechat;
                }

                public String getLogoUrl() {
                    return logoUrl;
                }

                public double getStar() {
                    return star;
                }

                public String getCommentNum() {
                    return commentNum;
                }

                public int getCreativeType() {
                    return creativeType;
                }

                public int getPicLocOpt() {
                    return picLocOpt;
                }

                public Img getImg() {
                    return img;
                }

                public Img getImg2() {
                    return img2;
                }

                public Img getImg3() {
                    return img3;
                }

                public Img getImg4() {
                    return img4;
                }

                public Img getIcon() {
                    return icon;
                }

                public Img getEnding() {
                    return ending;
                }

                public static class Img implements Serializable {

                    private String url;

                    static Img fromJson(JSONObject json) {
                        if (json == null) {
                            return null;
                        }
                        Img img = new Img();
                        img.url = json.optString("url", null);
                        return img;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
