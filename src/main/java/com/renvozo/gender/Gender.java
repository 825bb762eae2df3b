/*
 * Lists three genders, each bound to a fixed int code from 0 to 2.
 */
package com.renvozo.gender;

/**
 * 性别枚举定义
 */
public enum Gender {
    MALE(0), FEMALE(1), UNKNOWN(2);
    private final int code;

    private Gender(int code) {
        this.code = code;
    }
}
