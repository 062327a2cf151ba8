/*
 * Two-level tree: named groups, each holding named child nodes that carry string options and a
 * checkedNodes string.
 */
package com.za.rescue.dealer.ui.checkVehicle.bean;

import com.za.rescue.dealer.base.BaseBean;

import java.util.List;

public class FaultTypeInfo extends BaseBean {

    public List<ListBean> list;

    public static class ListBean {

        public String name;
        public List<ChildNodesBean> childNodes;

        public static class ChildNodesBean {
            public String name;
            public List<String> childNodes;
            public String checkedNodes;
        }

    }
}
