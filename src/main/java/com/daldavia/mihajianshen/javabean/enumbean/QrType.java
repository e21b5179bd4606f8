/*
 * Five QR actions, each with a label and index 1. toString joins index and label with an
 * underscore, so into_door gives "1_进门".
 */
package com.daldavia.mihajianshen.javabean.enumbean;

public enum QrType {

    into_door("进门", 1),out_door("出门", 1),open_shower("开始淋浴", 1),
    close_shower("结束淋浴", 1),
    pay("付款", 1);

    private String name;
    private int index;

    private QrType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public String toString() {
        return index + "_" + name;
    }
}
