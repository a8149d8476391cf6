// Stand-in for com.mapbox.mapboxsdk.style.expressions.Expression (Mapbox Maps SDK 9.2.1, not usable here: its native
// renderer has no build for this host): a style expression as its operator and arguments.
package com.mapbox.mapboxsdk.style.expressions;

import java.util.Arrays;

public class Expression {
    private final String operator;
    private final Object[] arguments;

    public Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression get(String key) {
        return new Expression("get", literal(key));
    }

    public static Expression literal(Object value) {
        return new Expression("literal", value);
    }

    public static Expression eq(Expression left, Expression right) {
        return new Expression("==", left, right);
    }

    public String getOperator() {
        return operator;
    }

    @Override
    public String toString() {
        return "[\"" + operator + "\", " + Arrays.toString(arguments) + "]";
    }
}
