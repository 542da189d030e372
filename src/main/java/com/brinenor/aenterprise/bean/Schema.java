/*
 * Holds one input entry: a name, a key and a value, all set by the constructor. Afterwards only
 * the value can be changed.
 */
package com.brinenor.aenterprise.bean;

public class Schema {
    /**
     * The constructor is the only way to set inputName and inputKey, because neither has a setter.
     */
    public Schema(String inputName, String inputKey, String inputValue) {
        this.inputName = inputName;
        this.inputKey = inputKey;
        this.inputValue = inputValue;
    }

    private String inputName;
    private String inputKey;
    private String inputValue;

    public String getInputName() {
        return inputName;
    }

    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }
}
