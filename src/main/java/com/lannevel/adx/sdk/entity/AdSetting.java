/*
 * Parses a JSON configuration string into a tree of plain objects: AdSetting at the root holds a
 * NetSet of two flags and a Data node with Ad, Adr, As, Base and RfxEntity sections, and As holds
 * lists of Sl and Wf entries with their own So and Bso children. Control runs top-down:
 * AdSetting.fromJson builds the root JSONObject, and each fromJson passes a child object or each
 * array element to the nested type's fromJson, and every fromJson shown returns null for a null
 * input. Values are read with opt* calls and fixed fallbacks, so missing keys become defaults
 * instead of errors, and a list field stays null when its key is absent. When the root "ecp" value
 * is 1, "data" arrives as a string that goes through AesParser.decrypt and is then parsed as JSON.
 * Instances share no state, and no call order is needed beyond calling fromJson first.
 */
package com.lannevel.adx.sdk.entity;

import android.text.TextUtils;
import android.util.Log;

import com.lannevel.adx.sdk.base.AesParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Root of the parsed tree; fromJson is the only place shown that fills it from JSON, and each
 * field stays at its Java default until a setter runs.
 */
public class AdSetting {
    /**
     * Read from the key "b_d_gygxad"; like bucketIndex and code, it is 0 when the key is missing,
     * and optInt also accepts numeric strings, so "3" reads as 3.
     */
    private int bDGygxad;
    private int bucketIndex;
    private int code;
    /**
     * Null when "data" is absent, when it is not an object in the ecp != 1 form, or when
     * decrypting or parsing it threw and fromJson stopped early.
     */
    private Data data;
    private String ip;
    /**
     * Null when "net_set" is missing or not an object, and also when an earlier step in fromJson
     * threw, because this is the last field set.
     */
    private NetSet netSet;
    private int ecp;

    public int getEcp() {
        return ecp;
    }

    public void setEcp(int ecp) {
        this.ecp = ecp;
    }



    /**
     * Returns null for null or empty input and for text that is not a JSON object, because in both
     * cases the method leaves before adSetting is allocated. After allocation, any exception
     * leaves a partly filled object: if the encrypted "data" fails to decrypt or parse, bDGygxad,
     * bucketIndex and code are already set, but data, ip and netSet stay null, and that partial
     * object is still returned. Callers must therefore check for null and also check each field.
     */
    public static AdSetting fromJson(String jsonString){
        AdSetting adSetting = null;
        // TextUtils.isEmpty covers both null and "", so neither one reaches the JSONObject
        // constructor.
        if(TextUtils.isEmpty(jsonString)) return adSetting;

        try{
            // A malformed string makes this constructor throw; the catch below logs it, and the
            // method returns the still-null adSetting.
            JSONObject jsonObject = new JSONObject(jsonString);
            adSetting = new AdSetting();
            adSetting.setBDGygxad(jsonObject.optInt("b_d_gygxad",0));
            adSetting.setBucketIndex(jsonObject.optInt("bucket_index",0));
            adSetting.setCode(jsonObject.optInt("code",0));

            // Only the value 1 selects the string form of "data"; 0, a missing key and any other
            // number all take the plain-object branch.
            int ecp = jsonObject.optInt("ecp",0);
            if(ecp==1) {
                // The "data" value is read as text and its decrypted result must be JSON object
                // text; otherwise new JSONObject throws, the catch runs, and ip and net_set are
                // never read.
                String data = jsonObject.optString("data");
                data = AesParser.decrypt(data);
                adSetting.setData(Data.fromJson(new JSONObject(data)));
            }else{
                // optJSONObject yields null when "data" is missing or is a string, array or
                // number, and Data.fromJson turns that null into a null data field.
                adSetting.setData(Data.fromJson(jsonObject.optJSONObject("data")));
            }
            // Falls back to "" instead of null, so getIp is non-null whenever parsing got this
            // far.
            adSetting.setIp(jsonObject.optString("ip",""));
            adSetting.setNetSet(NetSet.fromJson(jsonObject.optJSONObject("net_set")));

        }catch(Exception e){
            // Logs under the tag "AdConfig" and swallows the error, so the caller learns of the
            // failure only through the null or half-filled result.
            Log.e("AdConfig","AdSetting fromJson error:"+e.getMessage());
            e.printStackTrace();
        }

        return adSetting;
    }

    public int getBDGygxad() {
        return bDGygxad;
    }

    public void setBDGygxad(int bDGygxad) {
        this.bDGygxad = bDGygxad;
    }

    public int getBucketIndex() {
        return bucketIndex;
    }

    public void setBucketIndex(int bucketIndex) {
        this.bucketIndex = bucketIndex;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public NetSet getNetSet() {
        return netSet;
    }

    public void setNetSet(NetSet netSet) {
        this.netSet = netSet;
    }

    //net_set
    public static class NetSet {
        private boolean comPortblissIcycake;
        private boolean comTrianglegamesSquarebird;

        /**
         * Null input gives null; otherwise a NetSet is returned even if both keys are absent, with
         * both flags false.
         */
        public static NetSet fromJson(JSONObject jsonObject){
            if(jsonObject==null) return null;
            NetSet netSet = null;
            try{
                netSet = new NetSet();
                netSet.setComPortblissIcycake(jsonObject.optBoolean("com.portbliss.icycake",false));
                netSet.setComTrianglegamesSquarebird(jsonObject.optBoolean("com.trianglegames.squarebird",false));
            }catch (Exception e){
                e.printStackTrace();
            }
            return netSet;
        }

        public boolean isComPortblissIcycake() {
            return comPortblissIcycake;
        }

        public void setComPortblissIcycake(boolean comPortblissIcycake) {
            this.comPortblissIcycake = comPortblissIcycake;
        }

        public boolean isComTrianglegamesSquarebird() {
            return comTrianglegamesSquarebird;
        }

        public void setComTrianglegamesSquarebird(boolean comTrianglegamesSquarebird) {
            this.comTrianglegamesSquarebird = comTrianglegamesSquarebird;
        }
    }

    //data
    public static class Data {
        private Ad ad;
        private Adr adr;
        private As as;
        private Base base;
        private RfxEntity rfx;

        /**
         * Each optJSONObject call returns null for a missing or non-object key, and each child
         * fromJson maps that null to a null field. Example: {"ad":{...}} gives a Data whose getAd
         * is set and whose getAdr, getAs, getBase and getRfx are null.
         */
        public static Data fromJson(JSONObject jsonObject){
            if(jsonObject==null) return null;
            Data data = null;
            try{
                data = new Data();
                data.setAd(Ad.fromJson(jsonObject.optJSONObject("ad")));
                data.setAdr(Adr.fromJson(jsonObject.optJSONObject("adr")));
                data.setAs(As.fromJson(jsonObject.optJSONObject("as")));
                data.setBase(Base.fromJson(jsonObject.optJSONObject("base")));
                // The "rfx" object, or null, is passed on unchanged to RfxEntity.fromJson.
                data.setRfx(RfxEntity.fromJson(jsonObject.optJSONObject("rfx")));
            }catch (Exception e){
                e.printStackTrace();
            }


            return data;
        }

        public Ad getAd() {
            return ad;
        }

        public void setAd(Ad ad) {
            this.ad = ad;
        }

        public Adr getAdr() {
            return adr;
        }

        public void setAdr(Adr adr) {
            this.adr = adr;
        }

        public As getAs() {
            return as;
        }

        public void setAs(As as) {
            this.as = as;
        }

        public Base getBase() {
            return base;
        }

        public void setBase(Base base) {
            this.base = base;
        }

        public RfxEntity getRfx() {
            return rfx;
        }

        public void setRfx(RfxEntity rfx) {
            this.rfx = rfx;
        }

        //data->ad
        public static class Ad {
            private boolean adxAi;
            private double adxCP;
            private boolean adxE;
            private boolean adxIA;
            private int adxIGC;
            private double adxIP;
            private boolean adxS;
            private double gdtCP;
            private boolean gdtE;
            private double gdtIP;
            private boolean gdtO;
            private boolean gdtS;
            private int gdtSPC;
            private boolean gis;
            private boolean sspBS;
            private double sspCP;
            private boolean sspE;
            private double sspIP;
            private boolean sspO;
            private boolean sspS;
            private double sspSP;
            private boolean ttE;

            /**
             * Null input gives null; any non-null object yields a fully defaulted Ad, so getters
             * on a returned Ad return false or zero, never null.
             */
            public static Ad fromJson(JSONObject jsonObject){
                if(jsonObject==null) return null;
                Ad ad = null;
                try{
                    ad = new Ad();
                    ad.setAdxAi(jsonObject.optBoolean("adx_ai",false));
                    ad.setAdxCP(jsonObject.optDouble("adx_c_p",0.0));
                    ad.setAdxE(jsonObject.optBoolean("adx_e",false));
                    ad.setAdxIA(jsonObject.optBoolean("adx_i_a",false));
                    // optInt truncates a fractional value, so 2.7 is stored as 2, and a
                    // non-numeric string reads as 0.
                    ad.setAdxIGC(jsonObject.optInt("adx_i_g_c",0));
                    ad.setAdxIP(jsonObject.optDouble("adx_i_p",0.0));
                    ad.setAdxS(jsonObject.optBoolean("adx_s",false));
                    // optDouble also accepts numeric strings, so "0.5" becomes 0.5; unparseable
                    // text falls back to 0.0.
                    ad.setGdtCP(jsonObject.optDouble("gdt_c_p",0.0));
                    ad.setGdtE(jsonObject.optBoolean("gdt_e",false));
                    ad.setGdtIP(jsonObject.optDouble("gdt_i_p",0.0));
                    ad.setGdtO(jsonObject.optBoolean("gdt_o",false));
                    ad.setGdtS(jsonObject.optBoolean("gdt_s",false));
                    ad.setGdtSPC(jsonObject.optInt("gdt_s_p_c",0));
                    ad.setGis(jsonObject.optBoolean("gis",false));
                    ad.setSspBS(jsonObject.optBoolean("ssp_b_s",false));
                    ad.setSspCP(jsonObject.optDouble("ssp_c_p",0.0));
                    ad.setSspE(jsonObject.optBoolean("ssp_e",false));
                    ad.setSspIP(jsonObject.optDouble("ssp_i_p",0.0));
                    ad.setSspO(jsonObject.optBoolean("ssp_o",false));
                    ad.setSspS(jsonObject.optBoolean("ssp_s",false));
                    ad.setSspSP(jsonObject.optDouble("ssp_s_p",0.0));
                    ad.setTtE(jsonObject.optBoolean("tt_e",false));

                }catch (Exception e){
                    e.printStackTrace();
                }
                return ad;
            }

            public boolean isAdxAi() {
                return adxAi;
            }

            public void setAdxAi(boolean adxAi) {
                this.adxAi = adxAi;
            }

            public double getAdxCP() {
                return adxCP;
            }

            public void setAdxCP(double adxCP) {
                this.adxCP = adxCP;
            }

            public boolean isAdxE() {
                return adxE;
            }

            public void setAdxE(boolean adxE) {
                this.adxE = adxE;
            }

            public boolean isAdxIA() {
                return adxIA;
            }

            public void setAdxIA(boolean adxIA) {
                this.adxIA = adxIA;
            }

            public int getAdxIGC() {
                return adxIGC;
            }

            public void setAdxIGC(int adxIGC) {
                this.adxIGC = adxIGC;
            }

            public double getAdxIP() {
                return adxIP;
            }

            public void setAdxIP(double adxIP) {
                this.adxIP = adxIP;
            }

            public boolean isAdxS() {
                return adxS;
            }

            public void setAdxS(boolean adxS) {
                this.adxS = adxS;
            }

            public double getGdtCP() {
                return gdtCP;
            }

            public void setGdtCP(double gdtCP) {
                this.gdtCP = gdtCP;
            }

            public boolean isGdtE() {
                return gdtE;
            }

            public void setGdtE(boolean gdtE) {
                this.gdtE = gdtE;
            }

            public double getGdtIP() {
                return gdtIP;
            }

            public void setGdtIP(double gdtIP) {
                this.gdtIP = gdtIP;
            }

            public boolean isGdtO() {
                return gdtO;
            }

            public void setGdtO(boolean gdtO) {
                this.gdtO = gdtO;
            }

            public boolean isGdtS() {
                return gdtS;
            }

            public void setGdtS(boolean gdtS) {
                this.gdtS = gdtS;
            }

            public int getGdtSPC() {
                return gdtSPC;
            }

            public void setGdtSPC(int gdtSPC) {
                this.gdtSPC = gdtSPC;
            }

            public boolean isGis() {
                return gis;
            }

            public void setGis(boolean gis) {
                this.gis = gis;
            }

            public boolean isSspBS() {
                return sspBS;
            }

            public void setSspBS(boolean sspBS) {
                this.sspBS = sspBS;
            }

            public double getSspCP() {
                return sspCP;
            }

            public void setSspCP(double sspCP) {
                this.sspCP = sspCP;
            }

            public boolean isSspE() {
                return sspE;
            }

            public void setSspE(boolean sspE) {
                this.sspE = sspE;
            }

            public double getSspIP() {
                return sspIP;
            }

            public void setSspIP(double sspIP) {
                this.sspIP = sspIP;
            }

            public boolean isSspO() {
                return sspO;
            }

            public void setSspO(boolean sspO) {
                this.sspO = sspO;
            }

            public boolean isSspS() {
                return sspS;
            }

            public void setSspS(boolean sspS) {
                this.sspS = sspS;
            }

            public double getSspSP() {
                return sspSP;
            }

            public void setSspSP(double sspSP) {
                this.sspSP = sspSP;
            }

            public boolean isTtE() {
                return ttE;
            }

            public void setTtE(boolean ttE) {
                this.ttE = ttE;
            }
        }

        //data->adr
        public static class Adr {
            /**
             * Stays null when "rclist" is absent or not an array; an empty array gives an empty
             * list.
             */
            private List<Rclist> rclist;

            /**
             * Builds the list element by element in array order, so list index i matches JSON
             * index i.
             */
            public static Adr fromJson(JSONObject jsonObject) {
                if(jsonObject==null) return null;
                Adr adr = null;
                try{
                    adr = new Adr();
                    JSONArray  rclistJa = jsonObject.optJSONArray("rclist");
                    if (rclistJa!=null) {
                        List<Rclist> list = new ArrayList<>();
                        for(int i = 0; i < rclistJa.length(); i++) {
                            // A non-object element makes optJSONObject return null, which
                            // Rclist.fromJson returns as null, and that null is still added.
                            // Example: ["x", {"pkg":"p"}] becomes [null, Rclist(pkg "p", link
                            // "")], so readers of getRclist must skip null entries.
                            list.add(Rclist.fromJson(rclistJa.optJSONObject(i)));
                        }
                        adr.setRclist(list);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                return adr;
            }

            /**
             * May return null (no "rclist" key) or a list that contains null entries.
             */
            public List<Rclist> getRclist() {
                return rclist;
            }

            public void setRclist(List<Rclist> rclist) {
                this.rclist = rclist;
            }

            /**
             * One pair of strings; both are "" when their key is missing, never null after
             * fromJson.
             */
            public static class Rclist {
                private String link;
                private String pkg;

                public static Rclist fromJson(JSONObject jsonObject){
                    if (jsonObject==null) return null;
                    Rclist rclist =null;
                    try{
                        rclist= new Rclist();
                        rclist.setLink(jsonObject.optString("link",""));
                        rclist.setPkg(jsonObject.optString("pkg",""));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return rclist;
                }

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public String getPkg() {
                    return pkg;
                }

                public void setPkg(String pkg) {
                    this.pkg = pkg;
                }
            }
        }

        //data->as
        public static class As {
            /**
             * Filled from the JSON key "backup_sdk", not from a key named after the field.
             */
            private List<String> backupSdks;
            private boolean irc;
            private String uai;
            private boolean uroi;
            private int cdl;
            private String mt;
            private boolean need_close;
            /**
             * Unlike the other lists, this one is only set for a non-empty array, so an empty
             * "not_support_sdk" array leaves it null instead of an empty list.
             */
            private List<String> notSupportSdk;
            /**
             * Filled from the key "complain_url".
             */
            private String cpl;
            private boolean iv;
            private boolean ic;
            private String gdt_m_id;
            private String tt_m_id;
            private String ks_m_id;
            private String ymb_m_id;
            private boolean fle;
            private boolean ge;
            private boolean le;
            private boolean iw;
            private List<String> fsp;
            private List<Sl> sl;
            /**
             * Filled from "sid_buff"; elements are boxed longs read with optLong.
             */
            private List<Long> sid_buff;
            private List<Wf> wf;
            private long rct;
            /**
             * -1 when "bsid" is absent, which tells a missing value apart from an explicit 0.
             */
            private long bsid;

            /**
             * Scalars are read first, then each array is turned into a list only when present. The
             * single try covers all of them, so an exception part way through returns an As whose
             * later fields keep their defaults.
             */
            public static As fromJson(JSONObject jsonObject){
                if (jsonObject==null) return null;
                As as = null;
                try{
                    as = new As();
                    as.setFle(jsonObject.optBoolean("fle",false));
                    as.setGe(jsonObject.optBoolean("ge",false));
                    as.setLe(jsonObject.optBoolean("le",false));
                    as.setIw(jsonObject.optBoolean("iw",false));
                    as.setIrc(jsonObject.optBoolean("irc",false));
                    as.setUroi(jsonObject.optBoolean("uroi",false));
                    // String ids such as uai and the *_m_id values default to "" rather than null.
                    as.setUai(jsonObject.optString("uai",""));
                    as.setNeed_close(jsonObject.optBoolean("need_close",false));
                    as.setCdl(jsonObject.optInt("cdl",0));
                    as.setMt(jsonObject.optString("mt",""));
                    as.setIv(jsonObject.optBoolean("iv",false));
                    as.setIc(jsonObject.optBoolean("ic",false));
                    as.setGdt_m_id(jsonObject.optString("gdt_m_id",""));
                    as.setTt_m_id(jsonObject.optString("tt_m_id",""));
                    as.setKs_m_id(jsonObject.optString("ks_m_id",""));
                    as.setYmb_m_id(jsonObject.optString("ymb_m_id",""));
                    // JSONArray.optString turns non-string items into text, so [5, true] becomes
                    // ["5", "true"].
                    JSONArray fspJa = jsonObject.optJSONArray("fsp");
                    if (fspJa!=null) {
                        List<String> list = new ArrayList<>();
                        for(int i = 0; i < fspJa.length(); i++){
                            list.add(fspJa.optString(i));
                        }
                        as.setFsp(list);
                    }
                    JSONArray slJa = jsonObject.optJSONArray("sl");
                    if (slJa!=null) {
                        List<Sl> list = new ArrayList<>();
                        for(int i = 0; i < slJa.length(); i++) {
                            // Each element goes to Sl.fromJson; non-object elements become null
                            // entries in the list at the same index.
                            list.add(Sl.fromJson(slJa.optJSONObject(i)));
                        }
                        as.setSl(list);
                    }
                    JSONArray wfJa = jsonObject.optJSONArray("wf");
                    if (wfJa!=null) {
                        List<Wf> list = new ArrayList<>();
                        for(int i = 0; i < wfJa.length(); i++) {
                            // Here Wf refers to the nested As.Wf, whose parser also gives each So
                            // its array index.
                            list.add(Wf.fromJson(wfJa.optJSONObject(i)));
                        }
                        as.setWf(list);
                    }
                    JSONArray sidBuffJa = jsonObject.optJSONArray("sid_buff");
                    if (sidBuffJa!=null) {
                        List<Long> list = new ArrayList<>();
                        for(int i = 0; i < sidBuffJa.length(); i++){
                            // optLong reads numbers and numeric strings and gives 0 for anything
                            // else, e.g. [7, "9", "x"] becomes [7, 9, 0].
                            list.add(sidBuffJa.optLong(i));
                        }
                        as.setSid_buff(list);
                    }
                    as.setBsid(jsonObject.optLong("bsid",-1L));
                    as.setCpl(jsonObject.optString("complain_url", ""));
                    // 0 when "rct" is missing; stored as a long, so values beyond int range are
                    // kept.
                    as.setRct(jsonObject.optLong("rct", 0));

                    JSONArray backup_sdk_ja = jsonObject.optJSONArray("backup_sdk");
                    if (backup_sdk_ja!=null) {
                        List<String> list=new ArrayList<>();
                        for(int i=0; i<backup_sdk_ja.length(); i++){
                            list.add(backup_sdk_ja.optString(i));
                        }
                        as.setBackupSdks(list);
                    }

                    JSONArray not_support_ja = jsonObject.optJSONArray("not_support_sdk");
                    // The length check is why an empty array leaves notSupportSdk null.
                    if(not_support_ja!=null && not_support_ja.length()>0){
                        List<String> list=new ArrayList<>();
                        for(int i=0; i<not_support_ja.length(); i++){
                            list.add(not_support_ja.optString(i));
                        }
                        as.setNotSupportSdk(list);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return as;
            }

            public boolean isIrc() {
                return irc;
            }

            public void setIrc(boolean irc) {
                this.irc = irc;
            }

            public String getUai() {
                return uai;
            }

            public void setUai(String uai) {
                this.uai = uai;
            }

            public boolean isUroi() {
                return uroi;
            }

            public void setUroi(boolean uroi) {
                this.uroi = uroi;
            }

            public int getCdl() {
                return cdl;
            }

            public void setCdl(int cdl) {
                this.cdl = cdl;
            }

            public String getMt() {
                return mt;
            }

            public void setMt(String mt) {
                this.mt = mt;
            }

            public boolean isNeed_close() {
                return need_close;
            }

            public void setNeed_close(boolean need_close) {
                this.need_close = need_close;
            }

            public boolean isIc() {
                return ic;
            }

            public void setIc(boolean ic) {
                this.ic = ic;
            }

            public boolean isIv() {
                return iv;
            }

            public void setIv(boolean iv) {
                this.iv = iv;
            }

            public boolean isIw() {
                return iw;
            }

            public void setIw(boolean iw) {
                this.iw = iw;
            }

            public String getGdt_m_id() {
                return gdt_m_id;
            }

            public void setGdt_m_id(String gdt_m_id) {
                this.gdt_m_id = gdt_m_id;
            }

            public String getTt_m_id() {
                return tt_m_id;
            }

            public void setTt_m_id(String tt_m_id) {
                this.tt_m_id = tt_m_id;
            }

            public String getKs_m_id() {
                return ks_m_id;
            }

            public void setKs_m_id(String ks_m_id) {
                this.ks_m_id = ks_m_id;
            }

            public String getYmb_m_id() {
                return ymb_m_id;
            }

            public void setYmb_m_id(String ymb_m_id) {
                this.ymb_m_id = ymb_m_id;
            }

            public boolean isFle() {
                return fle;
            }

            public void setFle(boolean fle) {
                this.fle = fle;
            }

            public boolean isGe() {
                return ge;
            }

            public void setGe(boolean ge) {
                this.ge = ge;
            }

            public boolean isLe() {
                return le;
            }

            public void setLe(boolean le) {
                this.le = le;
            }

            public List<String> getFsp() {
                return fsp;
            }

            public void setFsp(List<String> fsp) {
                this.fsp = fsp;
            }

            public List<Sl> getSl() {
                return sl;
            }

            public void setSl(List<Sl> sl) {
                this.sl = sl;
            }

            public List<Long> getSid_buff() {
                return sid_buff;
            }

            public void setSid_buff(List<Long> sid_buff) {
                this.sid_buff = sid_buff;
            }

            public List<Wf> getWf() {
                return wf;
            }

            public void setWf(List<Wf> wf) {
                this.wf = wf;
            }

            public long getBsid() {
                return bsid;
            }

            public void setBsid(long bsid) {
                this.bsid = bsid;
            }

            public String getCpl() {
                return cpl;
            }

            public void setCpl(String cpl) {
                this.cpl = cpl;
            }

            public long getRct() {
                return rct;
            }

            public void setRct(long rct) {
                this.rct = rct;
            }

            public List<String> getBackupSdks() {
                return backupSdks;
            }

            public void setBackupSdks(List<String> backupSdks) {
                this.backupSdks = backupSdks;
            }

            public List<String> getNotSupportSdk() {
                // Null both when the key is missing and when the array is empty.
                return notSupportSdk;
            }

            public void setNotSupportSdk(List<String> notSupportSdk) {
                this.notSupportSdk = notSupportSdk;
            }

            /**
             * One entry of the "sl" list. The to and wt initializers use the same 1000 and 5000 as
             * the parse fallbacks, so a new Sl() and a parsed Sl without those keys agree.
             */
            public static class Sl {
                private int po;
                /**
                 * Boxed Long; after fromJson it is non-null (0 when missing), but a new Sl()
                 * leaves it null until setSid runs.
                 */
                private Long sid;
                private int to = 1000;
                private int wt = 5000;
                private List<So> so;
                /**
                 * Boxed Long as well; fromJson sets it to 5000 when "et" is absent, while a new
                 * Sl() leaves it null.
                 */
                private Long et;

                /**
                 * Reads the scalars, then the "so" array, then et. Non-object array elements
                 * become null entries at their index, and the so list stays null when "so" is
                 * missing.
                 */
                public static Sl fromJson(JSONObject jsonObject){
                    if (jsonObject==null) return null;
                    Sl sl = null;
                    try{
                        sl = new Sl();
                        sl.setPo(jsonObject.optInt("po",0));
                        sl.setSid(jsonObject.optLong("sid",0L));
                        sl.setTo(jsonObject.optInt("to",1000));
                        sl.setWt(jsonObject.optInt("wt",5000));
                        JSONArray soJa = jsonObject.optJSONArray("so");
                        if (soJa!=null) {
                            List<So> list = new ArrayList<>();
                            for(int i = 0; i < soJa.length(); i++) {
                                list.add(So.fromJson(soJa.optJSONObject(i)));
                            }
                            sl.setSo(list);
                        }
                        // optLong returns a long, which is autoboxed into the Long field.
                        sl.setEt(jsonObject.optLong("et",5000));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return sl;
                }

                public int getPo() {
                    return po;
                }

                public void setPo(int po) {
                    this.po = po;
                }

                /**
                 * Unboxing this into a long throws only if sid is null, which can happen for an Sl
                 * that was not built by fromJson.
                 */
                public Long getSid() {
                    return sid;
                }

                public void setSid(Long sid) {
                    this.sid = sid;
                }

                public int getTo() {
                    return to;
                }

                public void setTo(int to) {
                    this.to = to;
                }

                public int getWt() {
                    return wt;
                }

                public void setWt(int wt) {
                    this.wt = wt;
                }

                public List<So> getSo() {
                    return so;
                }

                public void setSo(List<So> so) {
                    this.so = so;
                }

                public Long getEt() {
                    return et;
                }

                public void setEt(Long et) {
                    this.et = et;
                }

                /**
                 * Prints po, sid, to and the so list; each So element is printed with its own
                 * toString.
                 */
                @Override
                public String toString() {
                    return "Sl{" +
                            "po=" + po +
                            ", sid=" + sid +
                            ", to=" + to +
                            ", so=" + so +
                            '}';
                }

                /**
                 * One source inside an Sl entry. The id can carry a suffix that fromJson splits
                 * off into vat.
                 */
                public static class So {
                    private String id;
                    private String ri;
                    private String si;
                    private double we;
                    private double fc;
                    private boolean fi;
                    private double gr;
                    private boolean ia;
                    private double ig;
                    private int poi;
                    private int sct;
                    private String vat;
                    private int st;

                    /**
                     * Reads the id first so the switch can rewrite it, then reads the remaining
                     * numbers. A null input gives null, and an id outside the switch keeps its
                     * text with vat left null.
                     */
                    public static So fromJson(JSONObject jsonObject){
                        if (jsonObject==null) return null;
                        So so = null;
                        try{
                            so = new So();
                            // optString with "" ensures the switch below gets a non-null string; a
                            // null switch value would throw.
                            so.setId(jsonObject.optString("id",""));
                            so.setRi(jsonObject.optString("ri",""));
                            so.setSi(jsonObject.optString("si",""));
                            so.setSt(jsonObject.optInt("st",0));
                            so.setSct(jsonObject.optInt("sct",0));
                            // Splits a suffixed id into a base id and a type: "_f" gives vat "fs"
                            // and "_c" gives vat "crw". Example: "gdt_c" becomes id "gdt" with vat
                            // "crw". vv and ssp only have the "_f" form here, so "vv_c" stays
                            // "vv_c" with a null vat.
                            switch (so.getId()){
                                case "tt_f":
                                    so.setVat("fs");
                                    so.setId("tt");
                                    break;
                                case "tt_c":
                                    so.setVat("crw");
                                    so.setId("tt");
                                    break;
                                case "gdt_f":
                                    so.setVat("fs");
                                    so.setId("gdt");
                                    break;
                                case "gdt_c":
                                    so.setVat("crw");
                                    so.setId("gdt");
                                    break;
                                case "ks_f":
                                    so.setVat("fs");
                                    so.setId("ks");
                                    break;
                                case "ks_c":
                                    so.setVat("crw");
                                    so.setId("ks");
                                    break;
                                case "ymb_f":
                                    so.setVat("fs");
                                    so.setId("ymb");
                                    break;
                                case "ymb_c":
                                    so.setVat("crw");
                                    so.setId("ymb");
                                    break;
                                case "vv_f":
                                    so.setVat("fs");
                                    so.setId("vv");
                                    break;
                                case "ssp_f":
                                    so.setVat("fs");
                                    so.setId("ssp");
                                    break;
                            }
                            // These reads do not depend on id, so they can follow the switch;
                            // missing keys give 0.0, false or 0.
                            so.setWe(jsonObject.optDouble("we",0.0));
                            so.setFc(jsonObject.optDouble("fc",0.0));
                            so.setFi(jsonObject.optBoolean("fi",false));
                            so.setGr(jsonObject.optDouble("gr",0.0));
                            so.setIa(jsonObject.optBoolean("ia",false));
                            so.setIg(jsonObject.optDouble("ig",0.0));
                            so.setPoi(jsonObject.optInt("poi",0));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return so;
                    }

                    public int getSct() {
                        return sct;
                    }

                    public void setSct(int sct) {
                        this.sct = sct;
                    }

                    /**
                     * Null for any id that did not match a case in fromJson.
                     */
                    public String getVat() {
                        return vat;
                    }

                    public void setVat(String vat) {
                        this.vat = vat;
                    }

                    public int getPoi() {
                        return poi;
                    }

                    public void setPoi(int poi) {
                        this.poi = poi;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getRi() {
                        return ri;
                    }

                    public void setRi(String ri) {
                        this.ri = ri;
                    }

                    public String getSi() {
                        return si;
                    }

                    public void setSi(String si) {
                        this.si = si;
                    }

                    public double getWe() {
                        return we;
                    }

                    public void setWe(double we) {
                        this.we = we;
                    }

                    public double getFc() {
                        return fc;
                    }

                    public void setFc(double fc) {
                        this.fc = fc;
                    }

                    public boolean isFi() {
                        return fi;
                    }

                    public void setFi(boolean fi) {
                        this.fi = fi;
                    }

                    public double getGr() {
                        return gr;
                    }

                    public void setGr(double gr) {
                        this.gr = gr;
                    }

                    public boolean isIa() {
                        return ia;
                    }

                    public void setIa(boolean ia) {
                        this.ia = ia;
                    }

                    public double getIg() {
                        return ig;
                    }

                    public void setIg(double ig) {
                        this.ig = ig;
                    }

                    public void setSt(int st) {
                        this.st = st;
                    }

                    public int getSt() {
                        return st;
                    }

                    /**
                     * Prints id, ri, si and the numeric and flag fields, but not vat, st, sct or
                     * poi, so two entries that differ only in those look the same in logs.
                     */
                    @Override
                    public String toString() {
                        return "So{" +
                                "id='" + id + '\'' +
                                ", ri='" + ri + '\'' +
                                ", si='" + si + '\'' +
                                ", we=" + we +
                                ", fc=" + fc +
                                ", fi=" + fi +
                                ", gr=" + gr +
                                ", ia=" + ia +
                                ", ig=" + ig +
                                '}';
                    }


                }
            }

            /**
             * One entry of the "wf" list. Beyond the Sl fields it carries counters and flags, two
             * index-like ints that default to -1, and a second child list, bso.
             */
            public static class Wf {
                private int po;
                private Long sid;
                private int to = 1000;
                private int wt = 5000;
                private List<So> so;
                private Long et;
                /**
                 * The field default is 0, but fromJson uses 1 when "rc" is missing, so a new Wf()
                 * and a parsed one without "rc" disagree.
                 */
                private int rc;
                private int st;
                private int dt;
                /**
                 * -1 when unset, here and in pi, so a missing value is told apart from 0.
                 */
                private int pc = -1;
                private boolean isBf;
                private boolean isBd;
                /**
                 * 3 both as the initializer and as the parse fallback.
                 */
                private int cs = 3;
                private List<Bso> bso;
                private int pi = -1;

                /**
                 * Reads the scalars, then builds so and bso lists in array order, each element
                 * receiving its index, then et. Null input gives null, and null array elements
                 * stay as null list entries.
                 */
                public static Wf fromJson(JSONObject jsonObject) {
                    if (jsonObject==null) return null;
                    Wf wf = null;
                    try{
                        wf = new Wf();
                        wf.setPo(jsonObject.optInt("po",0));
                        wf.setSid(jsonObject.optLong("sid",0L));
                        wf.setTo(jsonObject.optInt("to",1000));
                        wf.setWt(jsonObject.optInt("wt",5000));
                        wf.setRc(jsonObject.optInt("rc",1));
                        wf.setPi(jsonObject.optInt("pi",-1));
                        wf.setPc(jsonObject.optInt("pc",-1));
                        wf.setDt(jsonObject.optInt("dt",0));
                        wf.setSt(jsonObject.optInt("st",0));
                        wf.setCs(jsonObject.optInt("cs",3));
                        // The JSON keys are literally "isBd" and "isBf", unlike the snake_case
                        // keys elsewhere.
                        wf.setBd(jsonObject.optBoolean("isBd",false));
                        wf.setBf(jsonObject.optBoolean("isBf",false));
                        JSONArray soJa = jsonObject.optJSONArray("so");
                        if (soJa!=null) {
                            List<So> list = new ArrayList<>();
                            for(int i = 0; i < soJa.length(); i++) {
                                // The index i becomes the So's pos, so pos records the element's
                                // place in the JSON array. Null entries keep their slots, so pos
                                // stays equal to the list index.
                                list.add(So.fromJson(soJa.optJSONObject(i),i));
                            }
                            wf.setSo(list);
                        }
                        JSONArray bso = jsonObject.optJSONArray("bso");
                        if (bso!=null) {
                            List<Bso> list = new ArrayList<>();
                            for(int i = 0; i < bso.length(); i++) {
                                // Each Bso element is parsed with its array index, and non-object
                                // elements become null entries.
                                list.add(Bso.fromJson(bso.optJSONObject(i),i));
                            }
                            wf.setBso(list);
                        }

                        // Same 5000 fallback as Sl.et, boxed into the Long field.
                        wf.setEt(jsonObject.optLong("et",5000));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return wf;
                }

                public List<Bso> getBso() {
                    return bso;
                }

                public void setBso(List<Bso> bso) {
                    this.bso = bso;
                }

                public int getCs() {
                    return cs;
                }

                public void setCs(int cs) {
                    this.cs = cs;
                }

                public boolean isBf() {
                    return isBf;
                }

                public void setBf(boolean bf) {
                    isBf = bf;
                }

                public boolean isBd() {
                    return isBd;
                }

                public void setBd(boolean bd) {
                    isBd = bd;
                }

                public int getSt() {
                    return st;
                }

                public void setSt(int st) {
                    this.st = st;
                }

                public int getDt() {
                    return dt;
                }

                public void setDt(int dt) {
                    this.dt = dt;
                }

                public int getRc() {
                    return rc;
                }

                public void setRc(int rc) {
                    this.rc = rc;
                }

                public int getPc() {
                    return pc;
                }

                public void setPc(int pc) {
                    this.pc = pc;
                }

                public int getPi() {
                    return pi;
                }

                public void setPi(int pi) {
                    this.pi = pi;
                }

                public int getPo() {
                    return po;
                }

                public void setPo(int po) {
                    this.po = po;
                }

                public Long getSid() {
                    return sid;
                }

                public void setSid(Long sid) {
                    this.sid = sid;
                }

                public int getTo() {
                    return to;
                }

                public void setTo(int to) {
                    this.to = to;
                }

                public int getWt() {
                    return wt;
                }

                public void setWt(int wt) {
                    this.wt = wt;
                }

                public List<So> getSo() {
                    return so;
                }

                public void setSo(List<So> so) {
                    this.so = so;
                }

                /**
                 * Null only for a Wf that was not built by fromJson.
                 */
                public Long getEt() {
                    return et;
                }

                public void setEt(Long et) {
                    this.et = et;
                }

                /**
                 * Prints po, sid, to and the so list, but not bso or the counters.
                 */
                @Override
                public String toString() {
                    return "Wf{" +
                            "po=" + po +
                            ", sid=" + sid +
                            ", to=" + to +
                            ", so=" + so +
                            '}';
                }

                /**
                 * Source entry inside a Wf. Unlike Sl.So it carries cpm and rpm as strings, its
                 * array position, and a vt value, and it has no we, poi or sct.
                 */
                public static class So {
                    private String id;
                    private String ri;
                    private String si;
                    private double fc;
                    private boolean fi;
                    private double gr;
                    private boolean ia;
                    private double ig;
                    private String cpm;
                    private String rpm;
                    private int pos;
                    private String vat;
                    private int st;
                    private int vt;

                    /**
                     * The pos argument is stored as given. Wf.fromJson passes the JSON array
                     * index, so the third element gets pos 2.
                     */
                    public static So fromJson(JSONObject jsonObject,int pos) {
                        if (jsonObject==null) return null;
                        So so = null;
                        try{
                            so = new So();
                            so.setId(jsonObject.optString("id",""));
                            so.setRi(jsonObject.optString("ri",""));
                            so.setSi(jsonObject.optString("si",""));
                            so.setSt(jsonObject.optInt("st",0));
                            // 600000 when "vt" is missing; Bso uses the same fallback.
                            so.setVt(jsonObject.optInt("vt",600000));
                            // Only "_f" suffixes are split here, each giving vat "fs". A "_c" id
                            // such as "tt_c" keeps its full text with vat null, which differs from
                            // Sl.So and Bso.
                            switch (so.getId()){
                                case "tt_f":
                                    so.setVat("fs");
                                    so.setId("tt");
                                    break;
                                case "gdt_f":
                                    so.setVat("fs");
                                    so.setId("gdt");
                                    break;
                                case "ks_f":
                                    so.setVat("fs");
                                    so.setId("ks");
                                    break;
                                case "ymb_f":
                                    so.setVat("fs");
                                    so.setId("ymb");
                                    break;
                                case "vv_f":
                                    so.setVat("fs");
                                    so.setId("vv");
                                    break;
                                case "ssp_f":
                                    so.setVat("fs");
                                    so.setId("ssp");
                                    break;
                            }
                            // cpm comes from the key "mp" and rpm from "rmp". Both are kept as
                            // text with "0" as the fallback, and a JSON number is converted, so
                            // 1.5 is stored as "1.5".
                            so.setCpm(jsonObject.optString("mp", "0"));
                            so.setRpm(jsonObject.optString("rmp", "0"));
                            so.setFc(jsonObject.optDouble("fc", 0.0));
                            so.setFi(jsonObject.optBoolean("fi", false));
                            so.setGr(jsonObject.optDouble("gr", 0.0));
                            so.setIa(jsonObject.optBoolean("ia", false));
                            so.setIg(jsonObject.optDouble("ig", 0.0));
                            so.setPos(pos);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return so;
                    }

                    public int getSt() {
                        return st;
                    }

                    public void setSt(int st) {
                        this.st = st;
                    }

                    public int getVt() {
                        return vt;
                    }

                    public void setVt(int vt) {
                        this.vt = vt;
                    }

                    /**
                     * Null unless the original id ended in "_f" and matched a case in fromJson.
                     */
                    public String getVat() {
                        return vat;
                    }

                    public void setVat(String vat) {
                        this.vat = vat;
                    }

                    /**
                     * Index in the source "so" array, not in any later sorted order.
                     */
                    public int getPos() {
                        return pos;
                    }

                    public void setPos(int pos) {
                        this.pos = pos;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getRi() {
                        return ri;
                    }

                    public void setRi(String ri) {
                        this.ri = ri;
                    }

                    public String getSi() {
                        return si;
                    }

                    public void setSi(String si) {
                        this.si = si;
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

                    public double getFc() {
                        return fc;
                    }

                    public void setFc(double fc) {
                        this.fc = fc;
                    }

                    public boolean isFi() {
                        return fi;
                    }

                    public void setFi(boolean fi) {
                        this.fi = fi;
                    }

                    public double getGr() {
                        return gr;
                    }

                    public void setGr(double gr) {
                        this.gr = gr;
                    }

                    public boolean isIa() {
                        return ia;
                    }

                    public void setIa(boolean ia) {
                        this.ia = ia;
                    }

                    public double getIg() {
                        return ig;
                    }

                    public void setIg(double ig) {
                        this.ig = ig;
                    }

                    @Override
                    public String toString() {
                        return "So{" +
                                "id='" + id + '\'' +
                                ", ri='" + ri + '\'' +
                                ", si='" + si + '\'' +
                                ", cpm=" + cpm +
                                ", fc=" + fc +
                                ", fi=" + fi +
                                ", gr=" + gr +
                                ", ia=" + ia +
                                ", ig=" + ig +
                                '}';
                    }
                }

                /**
                 * Bid-side source inside a Wf. It uses the same suffix mapping as Sl.So, with both
                 * "_f" and "_c" forms for tt, gdt, ymb and ks, and keeps avg and lmp as strings.
                 */
                public static class Bso {
                    private String id;
                    private String si;
                    private String avg;
                    private String lmp;
                    private int vt;
                    private String vat;

                    /**
                     * Reads id, si, avg, lmp and vt, then splits the id suffix. Null input gives
                     * null, and an unmatched id keeps its text with vat null.
                     */
                    public static Bso fromJson(JSONObject jsonObject,int i) {
                        if (jsonObject==null) return null;
                        Bso bso = null;
                        try{
                            bso = new Bso();
                            bso.setId(jsonObject.optString("id", ""));
                            bso.setSi(jsonObject.optString("si", ""));
                            // avg and lmp fall back to "0" and keep numeric JSON values as text,
                            // e.g. 2 becomes "2".
                            bso.setAvg(jsonObject.optString("avg", "0"));
                            bso.setLmp(jsonObject.optString("lmp", "0"));
                            bso.setVt(jsonObject.optInt("vt", 600000));
                            // Example: "ks_c" becomes id "ks" with vat "crw", and "ssp_f" becomes
                            // "ssp" with vat "fs".
                            switch (bso.getId()){
                                case "tt_f":
                                    bso.setVat("fs");
                                    bso.setId("tt");
                                    break;
                                case "tt_c":
                                    bso.setVat("crw");
                                    bso.setId("tt");
                                    break;
                                case "gdt_f":
                                    bso.setVat("fs");
                                    bso.setId("gdt");
                                    break;
                                case "gdt_c":
                                    bso.setVat("crw");
                                    bso.setId("gdt");
                                    break;
                                case "ymb_f":
                                    bso.setVat("fs");
                                    bso.setId("ymb");
                                    break;
                                case "ymb_c":
                                    bso.setVat("crw");
                                    bso.setId("ymb");
                                    break;
                                case "ks_f":
                                    bso.setVat("fs");
                                    bso.setId("ks");
                                    break;
                                case "ks_c":
                                    bso.setVat("crw");
                                    bso.setId("ks");
                                    break;
                                case "vv_f":
                                    bso.setVat("fs");
                                    bso.setId("vv");
                                    break;
                                case "ssp_f":
                                    bso.setVat("fs");
                                    bso.setId("ssp");
                                    break;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return bso;
                    }

                    public String getAvg() {
                        return avg;
                    }

                    public String getLmp() {
                        return lmp;
                    }

                    public void setLmp(String lmp) {
                        this.lmp = lmp;
                    }

                    public void setAvg(String avg) {
                        this.avg = avg;
                    }

                    public int getVt() {
                        return vt;
                    }

                    public void setVt(int vt) {
                        this.vt = vt;
                    }

                    public String getVat() {
                        return vat;
                    }

                    public void setVat(String vat) {
                        this.vat = vat;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public void setSi(String si) {
                        this.si = si;
                    }

                    /**
                     * Prints id, si, vat and vt, but not avg or lmp.
                     */
                    @Override
                    public String toString() {
                        return "Bso{" +
                                "id='" + id + '\'' +
                                ", si='" + si + '\'' +
                                ", vat='" + vat + '\'' +
                                " vt=" + vt +
                                '}';
                    }
                }
            }

        }

        //data->base
        public static class Base {
            private boolean dShare;
            private boolean preInstall;
            private int fpc;
            private boolean ad_show_read_time;
            private boolean newLog;
            private boolean mallEnable;
            private boolean useX5;
            private boolean tinyPackAdMode;
            private boolean ramKill;

            /**
             * Null input gives null; otherwise each key is read independently, so a missing key
             * only affects its own field.
             */
            public static Base fromJson(JSONObject jsonObject) {
                if (jsonObject==null) return null;
                Base base = null;
                try{
                    base = new Base();
                    // The key is "d_share", and the other flags below follow the same snake_case
                    // key pattern.
                    base.setDShare(jsonObject.optBoolean("d_share",false));
                    base.setFpc(jsonObject.optInt("fpc",0));
                    base.setMallEnable(jsonObject.optBoolean("mall_enable",false));
                    base.setAd_show_read_time(jsonObject.optBoolean("ad_show_read_time",false));
                    base.setNewLog(jsonObject.optBoolean("new_log",false));
                    base.setPreInstall(jsonObject.optBoolean("pre_install",false));
                    base.setRamKill(jsonObject.optBoolean("ram_kill",false));
                    base.setTinyPackAdMode(jsonObject.optBoolean("tiny_pack_ad_mode",false));
                    base.setUseX5(jsonObject.optBoolean("use_x5",false));
                }catch (Exception e){
                    e.printStackTrace();
                }
                return base;
            }

            public boolean isAd_show_read_time() {
                return ad_show_read_time;
            }

            public void setAd_show_read_time(boolean ad_show_read_time) {
                this.ad_show_read_time = ad_show_read_time;
            }

            public boolean isDShare() {
                return dShare;
            }

            public void setDShare(boolean dShare) {
                this.dShare = dShare;
            }

            public int getFpc() {
                return fpc;
            }

            public void setFpc(int fpc) {
                this.fpc = fpc;
            }

            public boolean isMallEnable() {
                return mallEnable;
            }

            public void setMallEnable(boolean mallEnable) {
                this.mallEnable = mallEnable;
            }

            public boolean isNewLog() {
                return newLog;
            }

            public void setNewLog(boolean newLog) {
                this.newLog = newLog;
            }

            public boolean isPreInstall() {
                return preInstall;
            }

            public void setPreInstall(boolean preInstall) {
                this.preInstall = preInstall;
            }

            public boolean isRamKill() {
                return ramKill;
            }

            public void setRamKill(boolean ramKill) {
                this.ramKill = ramKill;
            }

            public boolean isTinyPackAdMode() {
                return tinyPackAdMode;
            }

            public void setTinyPackAdMode(boolean tinyPackAdMode) {
                this.tinyPackAdMode = tinyPackAdMode;
            }

            public boolean isUseX5() {
                return useX5;
            }

            public void setUseX5(boolean useX5) {
                this.useX5 = useX5;
            }
        }
    }
}
