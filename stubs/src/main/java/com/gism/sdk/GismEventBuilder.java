// Stand-in for the UC attribution SDK (an ad service), which this build does not have. It keeps what it is given.
// An event is its name and its fields, e.g. "upgrade{level=12}".
package com.gism.sdk;

import java.util.Map;
import java.util.TreeMap;

public class GismEventBuilder {

    private final String name;
    private final Map<String, Object> fields = new TreeMap<>();

    private GismEventBuilder(String name) {
        this.name = name;
    }

    public static GismEventBuilder onRegisterEvent() { return new GismEventBuilder("register"); }

    public static GismEventBuilder onRoleEVent() { return new GismEventBuilder("role"); }

    public static GismEventBuilder onUpgradeEvent() { return new GismEventBuilder("upgrade"); }

    public static GismEventBuilder onPayEvent() { return new GismEventBuilder("pay"); }

    public GismEventBuilder isRegisterSuccess(boolean success) { return put("success", success); }

    public GismEventBuilder registerType(String type) { return put("type", type); }

    public GismEventBuilder level(int level) { return put("level", level); }

    public GismEventBuilder isPaySuccess(boolean success) { return put("success", success); }

    public GismEventBuilder payAmount(float amount) { return put("amount", amount); }

    public String build() {
        return name + fields;
    }

    private GismEventBuilder put(String key, Object value) {
        fields.put(key, value);
        return this;
    }
}
