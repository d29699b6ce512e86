/*
 * Maps each password group constant to a fixed string; toString and getPassword both return that
 * same string, so either call gives the same value.
 */
package com.talrilor.enums;

public enum PasswordType {
    PWD_GROUP_DEFAULT("ins!gm@?"),
    PWD_GROUP_ZERO("abc@1234"),
    PWD_GROUP_ONE("bcd@2345"),
    PWD_GROUP_TWO("cde@3456"),
    PWD_GROUP_THREE("def@4567"),
    PWD_GROUP_FOUR("efg@5678");

    private final String password;

    PasswordType(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return password;
    }

    public String getPassword() {
        return this.password;
    }
}
