/*
 * Keeps a static table from names to Lua function handles so Java code can call back into Lua by
 * name. A caller registers a name with its handle. executeLuaFunction then looks the handle up on
 * the calling thread and posts the call to the Cocos2d-x GL thread through context, which must be
 * set first. If no handle is registered under a name, nothing is called.
 */
package com.garrevik.utils;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaFuncReg {

    /**
     * Activity used only to reach the GL thread; both executeLuaFunction variants dereference it,
     * so it must be assigned before either runs.
     */
    public static Cocos2dxActivity context;
    public static HashMap<String, Integer> funcMap = new HashMap<>();

    //实现类，响应按键事件
    public void setBackFinishListener(OnBackPressFinishListener onCupViewTouchUpListener) {
        // Instance method, but it writes the static field, so the last listener set is shared by
        // all instances.
        this.onBackPressFinishListener = onCupViewTouchUpListener;
    }

    public static OnBackPressFinishListener onBackPressFinishListener;

    public interface OnBackPressFinishListener {
        void onBackPressFinish();
    }


    /**
     * Registering a name that already exists replaces its earlier handle.
     */
    public static void registerLuaFunc(String funName, int funcId) {
        removeLuaFunc(funName);
        funcMap.put(funName, funcId);
    }

    public static void removeLuaFunc(String funName) {
        if (funcMap.containsKey(funName)) {
            funcMap.remove(funName);
        }
    }

    public static Object getFuncId(String funName) {
        return funcMap.get(funName);
    }

    public static void executeLuaFunction(final String funName, final String strArg) {
        // The lookup happens before posting, so a name removed after this point is still called
        // with the handle captured here.
        final Object funcId = getFuncId(funName);
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (funcId != null) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString((Integer) funcId, strArg);
                }
            }
        });
    }

    /**
     * Same as the two-argument form, but when isRelease is true the Lua handle is released right
     * after the call. The name stays in funcMap.
     */
    public static void executeLuaFunction(final String funName, final String strArg,final boolean isRelease) {
        final Object funcId = getFuncId(funName);
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (funcId != null) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString((Integer) funcId, strArg);
                    if (isRelease) Cocos2dxLuaJavaBridge.releaseLuaFunction((Integer) funcId);
                }
            }
        });
    }
}
