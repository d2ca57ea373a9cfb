/*
 * Holds an operation name and a level string; both can be set, but no getter reads them back.
 */
package com.renrifen.kidsmath.model;

public class OperationLevel {
    private String operation;
    private String level;


    public void setLevel(String level) {
        this.level = level;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
