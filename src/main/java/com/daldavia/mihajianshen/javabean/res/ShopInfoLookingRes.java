package com.daldavia.mihajianshen.javabean.res;

/**
 * Recently viewed stores (id and name), stored locally for the search screen.
 */
public class ShopInfoLookingRes {
    /**
     * There is no status or msg here, only the nested row type.
     */
    public static class InfoBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
