/*
 * Mirrors a two-level answer: a status code and message around one InfoBean, which carries a
 * header image url and file path plus a list of ListBean entries. Each entry holds an article id,
 * title, webUrl, file_path and create_time. Reading an article therefore goes through getInfo,
 * then getList, then the entry's getters, and any level can be null until its setter has run.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Article/article_list: the header advert and one page of articles of a class.
 */
public class ArticleListRes {
    private int status;
    private String msg;
    /**
     * info is a single object here, not a list as in ArticleClassRes, so the header fields appear
     * once per answer.
     */
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String imgheader_url;
        private String imgheader_file_path;
        /**
         * list keeps the entries in the order the setter received them; an empty list and a null
         * list are both possible.
         */
        private List<ListBean> list;

        public String getImgheader_url() {
            return imgheader_url;
        }

        public void setImgheader_url(String imgheader_url) {
            this.imgheader_url = imgheader_url;
        }

        public String getImgheader_file_path() {
            return imgheader_file_path;
        }

        public void setImgheader_file_path(String imgheader_file_path) {
            this.imgheader_file_path = imgheader_file_path;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String webUrl;
            private String file_path;
            /**
             * create_time is kept as text, so no time zone or format is applied in this class.
             */
            private String create_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWebUrl() {
                return webUrl;
            }

            public void setWebUrl(String webUrl) {
                this.webUrl = webUrl;
            }

            public String getFile_path() {
                return file_path;
            }

            public void setFile_path(String file_path) {
                this.file_path = file_path;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
