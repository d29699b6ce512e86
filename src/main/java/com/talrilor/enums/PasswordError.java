package com.talrilor.enums;

/**
 * Reasons a device gives for refusing a password, by the code it sends (1 to 5, in this order).
 */
public enum PasswordError {
    INVALID_PASSWORD("Invalid Password"),
    INVALID_LEVEL("Invalid Level"),
    AUTHORIZATION_FAIL("Authorization Fail"),
    INVALID_COMMAND("Invalid Command"),
    INVALID_COMMAND_SQN_NUM("Invalid Command Sequence Number");

    private final String errorMessage;

    PasswordError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
