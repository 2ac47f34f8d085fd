package com.zenmevan.icarec.main;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

/**
 * One child of the logged-in parent, as Authenticate returns them.
 */
public class ChildBean implements Bean {
    @SerializedName("child_id")
    public String id;
    @SerializedName("child_name")
    public String name;
}
