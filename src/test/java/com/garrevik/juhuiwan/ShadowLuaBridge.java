package com.garrevik.juhuiwan;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the Lua engine in tests: each call from Java into Lua is noted as "id:value" (or "release:id"); start() of JuhuiwanTest clears them. */
@Implements(Cocos2dxLuaJavaBridge.class)
public class ShadowLuaBridge {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static int callLuaFunctionWithString(int luaFunctionId, String value) {
        calls.add(luaFunctionId + ":" + value);
        return 0;
    }

    @Implementation
    protected static int releaseLuaFunction(int luaFunctionId) {
        calls.add("release:" + luaFunctionId);
        return 0;
    }
}
