package br.com.pelretra.amtremoto.model.wrappers.ipCamera.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base class of the IP camera wrappers, holding the resources for json conversion;
 * 
 */
public abstract class BaseIpCameraWrapper {

    /**
     * Feature for json conversion
     */
    protected final Gson gson;
    
    /**
     * Type of the target object
     */
    protected final Type type;
    
    /**
     * Empty Constructor
     */
    public BaseIpCameraWrapper() {
        // Map<String, Object> makes Gson parse numbers as Double and nested objects as maps, which
        // is why subclasses read Double values and call intValue.
        this(new Gson(), new TypeToken<Map<String, Object>>() {}.getType());
    }

    /**
     * Class constructor
     * 
     * @param gson feature for json conversion
     * @param type object type to be converted by the gson framework
     */
    public BaseIpCameraWrapper(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }
}
