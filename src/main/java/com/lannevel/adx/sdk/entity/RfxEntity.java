/*
 * Parses a JSON object into a tree of plain holders. RfxEntity.fromJson reads the boolean "sh" and
 * passes the "tt" object to TtBean.fromJson, which builds one holder for each nested object it
 * finds. Each leaf holder stores only strings copied with optString, so a missing key becomes an
 * empty string, while a missing nested object leaves its holder field null. Neither parser throws
 * to its caller: exceptions are printed and the partly filled object is returned.
 */
package com.lannevel.adx.sdk.entity;

import org.json.JSONObject;

public class RfxEntity {
    /**
     * Filled from the top-level "sh" key with optBoolean, so it is false when the key is missing
     * or cannot be read as a boolean.
     */
    public boolean sh;

    /**
     * tt : {"rd":{"oj":""},"fl":{"oj":""},"nfd":{"oj":""},"efd":{"oj":""},"ian":{"oj":""},"sh":{"oj":""}, "cn":{"ao":{"oj":"", "pe":"",  "ae":"",  "lk":""},    "cio":{"oj":"", "av":"", "ac":""},  "igo":{"oj":"", "igl":""},   "ino":{"oj":"", "iul":""},   "vo":{"oj":"", "vul":"", "dul":"", "dn":""}}}
     */

    public TtBean tt;

    public boolean isSh() {
        return sh;
    }

    public void setSh(boolean sh) {
        this.sh = sh;
    }

    public TtBean getTt() {
        return tt;
    }

    public void setTt(TtBean tt) {
        this.tt = tt;
    }

    /**
     * Each field stays null unless fromJson finds a JSON object under the matching key, so callers
     * must check for null before reading a holder's strings.
     */
    public static class TtBean {
        /**
         * rd : {"oj":""}
         * fl : {"oj":""}
         * nfd : {"oj":""}
         * efd : {"oj":""}
         * ian : {"oj":""}
         * sh : {"oj":""}
         * cn : {"ao":{"oj":"", "pe":"", "ae":"", "lk":""},  "cio":{"oj":"", "av":"", "ac":""},
         *         "igo":{"oj":"", "igl":""},   "ino":{"oj":"", "iul":""},   "vo":{"oj":"", "vul":"", "dul":"", "dn":""}
         *        }
         */

        public RdBean rd;
        public FlBean fl;
        public NfdBean nfd;
        public EfdBean efd;
        public IanBean ian;
        public ShBean sh;

        /**
         * cn alone holds nested holders, and it also carries the strings te and dc, which fromJson
         * sets whenever the cn object exists.
         */
        public CnBean cn;

        public RdBean getRd() {
            return rd;
        }

        public void setRd(RdBean rd) {
            this.rd = rd;
        }

        public FlBean getFl() {
            return fl;
        }

        public void setFl(FlBean fl) {
            this.fl = fl;
        }

        public NfdBean getNfd() {
            return nfd;
        }

        public void setNfd(NfdBean nfd) {
            this.nfd = nfd;
        }

        public EfdBean getEfd() {
            return efd;
        }

        public void setEfd(EfdBean efd) {
            this.efd = efd;
        }

        public IanBean getIan() {
            return ian;
        }

        public void setIan(IanBean ian) {
            this.ian = ian;
        }

        public ShBean getSh() {
            return sh;
        }

        public void setSh(ShBean sh) {
            this.sh = sh;
        }

        public CnBean getCn() {
            return cn;
        }

        public void setCn(CnBean cn) {
            this.cn = cn;
        }

        /**
         * RdBean, FlBean, NfdBean, EfdBean, IanBean and ShBean share one shape: a single oj string
         * filled by optString.
         */
        public static class RdBean {
            public String oj;
        }

        public static class FlBean {
            public String oj;
        }

        public static class NfdBean {
            public String oj;
        }

        public static class EfdBean {
            public String oj;
        }

        public static class IanBean {
            public String oj;
        }

        public static class ShBean {
            public String oj;
        }

        /**
         * te and dc are always set when cn exists, as empty strings if their keys are missing. ao,
         * cio, igo, ino and vo stay null when their objects are missing.
         */
        public static class CnBean {
            /**
             * ao : {"oj":"", "pe":"", "ae":"", "lk":""}
             * cio : {"oj":"", "av":"", "ac":""}
             * igo : {"oj":"", "igl":""}
             * ino : {"oj":"", "iul":""}
             * vo : {"oj":"", "vul":"", "dul":"", "dn":""}
             */

            public String te;
            public String dc;
            public AoBean ao;
            public CioBean cio;
            public IgoBean igo;
            public InoBean ino;
            public VoBean vo;

            public static class AoBean {
                public String oj;
                public String pe;
                public String ae;
                public String lk;
            }

            public static class CioBean {
                public String oj;
                public String av;
                public String ac;
            }

            public static class IgoBean {
                public String oj;
                public String igl;
            }

            public static class InoBean {
                public String oj;
                public String iul;
            }

            public static class VoBean {
                public String oj;
                public String vul;
                public String dul;
                public String dn;
            }
        }

        /**
         * Returns null only for a null input; otherwise it returns a TtBean, which is empty when
         * none of the expected keys hold objects.
         */
        public static TtBean fromJson(JSONObject obj) {
            if (obj == null) {
                return null;
            }

            TtBean ttBean = null;
            try {
                ttBean = new TtBean();

                // optJSONObject gives null for a missing key and for a non-object value, so
                // {"rd":"x"} leaves rd null instead of failing.
                JSONObject rd = obj.optJSONObject("rd");
                if (rd != null) {
                    RdBean rdBean = new RdBean();
                    // optString gives "" for a missing key and the text form of other values, so
                    // {"oj":5} stores "5".
                    rdBean.oj = rd.optString("oj");
                    ttBean.setRd(rdBean);
                }

                JSONObject fl = obj.optJSONObject("fl");
                if (fl != null) {
                    FlBean flBean = new FlBean();
                    flBean.oj = fl.optString("oj");
                    ttBean.setFl(flBean);
                }

                JSONObject nfd = obj.optJSONObject("nfd");
                if (nfd != null) {
                    NfdBean nfdBean = new NfdBean();
                    nfdBean.oj = nfd.optString("oj");
                    ttBean.setNfd(nfdBean);
                }

                JSONObject efd = obj.optJSONObject("efd");
                if (efd != null) {
                    EfdBean efdBean = new EfdBean();
                    efdBean.oj = efd.optString("oj");
                    ttBean.setEfd(efdBean);
                }

                JSONObject ian = obj.optJSONObject("ian");
                if (ian != null) {
                    IanBean ianBean = new IanBean();
                    ianBean.oj = ian.optString("oj");
                    ttBean.setIan(ianBean);
                }

                JSONObject sh = obj.optJSONObject("sh");
                if (sh != null) {
                    ShBean shBean = new ShBean();
                    shBean.oj = sh.optString("oj");
                    ttBean.setSh(shBean);
                }

                // cn is read the same way one level deeper: each of its five sub-objects gets a
                // holder only if present, and te and dc are read directly.
                JSONObject cn = obj.optJSONObject("cn");
                if (cn != null) {
                    CnBean cnBean = new CnBean();
                    cnBean.te = cn.optString("te");
                    cnBean.dc = cn.optString("dc");
                    JSONObject ao = cn.optJSONObject("ao");
                    if (ao != null) {
                        CnBean.AoBean aoBean = new CnBean.AoBean();
                        aoBean.oj = ao.optString("oj");
                        aoBean.pe = ao.optString("pe");
                        aoBean.ae = ao.optString("ae");
                        aoBean.lk = ao.optString("lk");
                        cnBean.ao = aoBean;
                    }
                    JSONObject cio = cn.optJSONObject("cio");
                    if (cio != null) {
                        CnBean.CioBean cioBean = new CnBean.CioBean();
                        cioBean.oj = cio.optString("oj");
                        cioBean.av = cio.optString("av");
                        cioBean.ac = cio.optString("ac");
                        cnBean.cio = cioBean;
                    }
                    JSONObject igo = cn.optJSONObject("igo");
                    if (igo != null) {
                        CnBean.IgoBean igoBean = new CnBean.IgoBean();
                        igoBean.oj = igo.optString("oj");
                        igoBean.igl = igo.optString("igl");
                        cnBean.igo = igoBean;
                    }
                    JSONObject ino = cn.optJSONObject("ino");
                    if (ino != null) {
                        CnBean.InoBean inoBean = new CnBean.InoBean();
                        inoBean.oj = ino.optString("oj");
                        inoBean.iul = ino.optString("iul");
                        cnBean.ino = inoBean;
                    }
                    JSONObject vo = cn.optJSONObject("vo");
                    if (vo != null) {
                        CnBean.VoBean voBean = new CnBean.VoBean();
                        voBean.oj = vo.optString("oj");
                        voBean.vul = vo.optString("vul");
                        voBean.dul = vo.optString("dul");
                        voBean.dn = vo.optString("dn");
                        cnBean.vo = voBean;
                    }
                    ttBean.setCn(cnBean);
                }
            } catch (Exception e) {
                // Failures are printed, not thrown; the TtBean keeps whatever fields were set
                // before the exception.
                e.printStackTrace();
            }

            return ttBean;
        }
    }

    /**
     * Returns null only for a null input; {} yields an entity with tt null and sh false.
     */
    public static RfxEntity fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        RfxEntity rfxEntity = null;
        try {
            rfxEntity = new RfxEntity();

            // tt ends up null when "tt" is missing or not an object, because optJSONObject then
            // passes null and TtBean.fromJson returns null for it.
            TtBean ttBean = TtBean.fromJson(obj.optJSONObject("tt"));
            rfxEntity.setTt(ttBean);
            rfxEntity.setSh(obj.optBoolean("sh"));
        } catch (Exception e) {
            // On an exception the entity is still returned, holding the fields set so far.
            e.printStackTrace();
        }

        return rfxEntity;
    }
}
