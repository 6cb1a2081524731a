/*
 * Carries the tag choices for SMS advanced search. It holds a flat list of varieties and two lists
 * of cities and mills grouped by area, where each group holds id and name entries. TagBean is the
 * flattened form used on screen. Its identity is the pair of type and id, so the same id under
 * different types stays distinct.
 */
package cn.bravidor.handinfo.bean;

import java.util.List;

/**
 * 短信高级搜索的品种/城市/钢厂标签
 */
public class TagResults extends BaseResults {

    private List<VarsBean> vars;//品种

    private List<CitiesBean> cities;//城市 按区域分组

    private List<FactsBean> facts;//钢厂 按区域分组

    public List<VarsBean> getVars() {
        return vars;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public List<FactsBean> getFacts() {
        return facts;
    }

    /**
     * 界面显示用的标签 type -1品种 -2城市 -3钢厂；同一类型下id相同即为同一标签
     */
    public static class TagBean {
        private String id;
        private String name;
        private int type;
        private int isMain;//是否重要 1重要 0一般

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsMain() {
            return isMain;
        }

        public void setIsMain(int isMain) {
            this.isMain = isMain;
        }

        @Override
        public boolean equals(Object o) {
            // name and isMain are ignored, so two tags with equal type and id match even if their
            // names differ. This matters when removing a selection from a list or set.
            if (this == o) return true;
            if (!(o instanceof TagBean)) return false;
            TagBean tagBean = (TagBean) o;
            return type == tagBean.type && (id != null ? id.equals(tagBean.id) : tagBean.id == null);
        }

        @Override
        public int hashCode() {
            // Mixes the same two fields that equals uses, so equal tags land in equal buckets. A
            // null id contributes 0, so such a tag hashes to its type, for example -2.
            return 31 * (id != null ? id.hashCode() : 0) + type;
        }
    }

    /**
     * Variety entry. It has only getters, so the shown code never fills its fields.
     */
    public static class VarsBean {
        private String id;
        private String name;
        private int isMain;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIsMain() {
            return isMain;
        }
    }

    public static class CitiesBean {
        private String area;//区域名称
        private List<ListBean> list;

        public String getArea() {
            return area;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * id and name of one city inside an area group.
         */
        public static class ListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class FactsBean {
        private String area;//区域名称
        private List<ListBeanX> list;

        public String getArea() {
            return area;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * Same shape as the city entry, but for one mill.
         */
        public static class ListBeanX {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
