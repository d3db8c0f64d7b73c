/*
 * Records a button press with optional from and to locations, a module and an order, under the
 * fixed event name "navigation_action". The constructors chain from the button name, each one
 * adding one optional value, and the last one copies a custom map. serialize() always writes
 * button_pressed and adds each optional value only when it is set, treating order -1 as unset. It
 * then merges custom entries, which can overwrite any key.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;
import java.util.Map;

public class NavigationActionAnalytics extends GameAnalytics {


    public NavigationActionAnalytics(String buttonPressed)
    {
        this.buttonPressed = buttonPressed;
    }

    public NavigationActionAnalytics(String buttonPressed, String fromLocation)
    {
        this(buttonPressed);
        this.fromLocation = fromLocation;
    }

    public NavigationActionAnalytics(String buttonPressed, String fromLocation, String toLocation)
    {
        this(buttonPressed, fromLocation);
        this.toLocation = toLocation;

    }

    public NavigationActionAnalytics(String buttonPressed, String fromLocation, String toLocation, String module)
    {
        this(buttonPressed, fromLocation, toLocation);
        this.module = module;
    }

    public NavigationActionAnalytics(String buttonPressed, String fromLocation, String toLocation, String module, int order)
    {
        this(buttonPressed, fromLocation, toLocation, module);
        this.order = order;
    }

    /**
     * Copies custom, which must not be null.
     */
    public NavigationActionAnalytics(String buttonPressed, String fromLocation, String toLocation, String module, int order, HashMap<String, Object> custom)
    {
        this(buttonPressed, fromLocation, toLocation, module, order);
        this.custom = new HashMap<>(custom);
    }


    private String buttonPressed;
    private String fromLocation;
    private String toLocation;
    private String module;
    private HashMap<String, Object> custom;
    /**
     * -1 marks no order. Although the field is declared after the constructors, its initializer
     * runs before any constructor body, so the shorter constructors leave it at -1.
     */
    private int order = -1;

    public String getButtonPressed()
    {
        return this.buttonPressed;
    }

    public String getFromLocation()
    {
        return this.fromLocation;
    }

    public String getToLocation()
    {
        return this.toLocation;
    }

    public String getModule()
    {
        return this.module;
    }

    public HashMap<String, Object> getCustom()
    {
        return this.custom;
    }

    public int getOrder()
    {
        return this.order;
    }


    @Override
    public String getSwrveEvent() {
        return "navigation_action";
    }

    @Override
    public HashMap<String, Object> serialize() {

        HashMap<String, Object> map = new HashMap<>();

        map.put("button_pressed", getButtonPressed());

        if (getFromLocation() != null)
        {
            map.put("from_location", getFromLocation());
        }

        if (getToLocation() != null)
        {
            map.put("to_location", getToLocation());
        }

        if (getModule() != null)
        {
            map.put("module", getModule());
        }

        // Order 0 is written; -1 and any other negative value are dropped.
        if (getOrder() > -1)
        {
            map.put("order", getOrder());
        }

        // The null check goes through the getter while the loop reads the field; both refer to the
        // same map.
        if (getCustom() != null)
        {
            for (Map.Entry<String, Object> entry : custom.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        return map;
    }
}
