/*
 * Carries the identifiers of one beacon operation as a plain mutable bean: an int operation id,
 * string command, sub-command and parameter ids, and a name. It has no Gson annotations and is not
 * Serializable, so it is built and read through its setters and getters.
 */
package com.talrilor.model;

public class EddystoneRequestModel {
    /**
     * Defaults to 0 until set; the string fields default to null.
     */
    private int operationId;
    private String commandId;
    private String subCommandId;
    private String parameterId;
    private String operationName;

    public int getOperationId() {
        return operationId;
    }

    public void setOperationId(int operationId) {
        this.operationId = operationId;
    }

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public String getSubCommandId() {
        return subCommandId;
    }

    public void setSubCommandId(String subCommandId) {
        this.subCommandId = subCommandId;
    }

    public String getParameterId() {
        return parameterId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so an unset field prints as 'null'.
        return "EddystoneRequestModel{" +
                "operationId=" + operationId +
                ", commandId='" + commandId + '\'' +
                ", subCommandId='" + subCommandId + '\'' +
                ", parameterId='" + parameterId + '\'' +
                ", operationName='" + operationName + '\'' +
                '}';
    }
}
