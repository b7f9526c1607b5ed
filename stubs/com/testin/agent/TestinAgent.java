// Stand-in for the Testin crash SDK: keeps its settings; no crash is reported anywhere.
package com.testin.agent;

public class TestinAgent {
    private static TestinAgentConfig sConfig;

    public static void init(TestinAgentConfig config) {
        sConfig = config;
    }
}
