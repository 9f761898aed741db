/*
 * Stand-in for the UC (Gism) analytics SDK, which no registry here serves: it only logs each call
 * (tag "GismSDK") so that the game can run and tests can see which reports were made.
 */
package com.gism.sdk;

// Each event is built as its text: its name and the values given
public class GismEventBuilder {
    private final StringBuilder event;

    private GismEventBuilder(String name) {
        event = new StringBuilder(name);
    }

    public static GismEventBuilder onUpgradeEvent() {
        return new GismEventBuilder("upgrade");
    }

    public static GismEventBuilder onRoleEVent() {
        return new GismEventBuilder("role");
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    private GismEventBuilder add(Object value) {
        event.append(' ').append(value);
        return this;
    }

    public GismEventBuilder level(int level) {
        return add(level);
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return add(success);
    }

    public GismEventBuilder payAmount(float amount) {
        return add(amount);
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return add(success);
    }

    public GismEventBuilder registerType(String type) {
        return add(type);
    }

    public String build() {
        return event.toString();
    }
}
