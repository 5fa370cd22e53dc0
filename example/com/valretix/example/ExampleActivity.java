package com.valretix.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.valretix.ValreTixAdSDK;
import com.valretix.core.ChannelRegistry;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.config.SupplierBlockInfo;
import com.valretix.core.helper.ReflectHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The example host app: one Activity that shows the block named by the system property "block"
 * and prints every callback that reaches it on its own line starting with "callback ".
 */
public class ExampleActivity extends Activity {

    /** Every line printed so far, for the tests. */
    public static final List<String> LINES = new ArrayList<>();

    private boolean done;
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        LINES.clear();
        String block = System.getProperty("block", "");
        // Blocks of the own ad libraries, run without the mediation core.
        // (calsator-*: CalsatorDemo; xy-*: XyDemo; drift: DriftDemo)
        if (block.startsWith("xy-")) {
            XyDemo.run(this, block.substring("xy-".length()));
            return;
        }
        if (block.startsWith("calsator-")) {
            CalsatorDemo.run(this, block.substring("calsator-".length()));
            return;
        }
        if (block.equals("drift")) {
            DriftDemo.run(this);
            return;
        }
        runMediationBlock(block);
    }

    /** The example's configuration, example/config.json. */
    static String readConfig() {
        try {
            return new String(Files.readAllBytes(Paths.get("example", "config.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Initialises the SDK with the example configuration and prints the block's channels. */
    private void runMediationBlock(String block) {
        ValreTixAdSDK.init(this, readConfig());
        AggregationConfigParser.BlockConfig config = ConfigManager.get().getBlock(block);
        if (config == null) {
            print("block " + block + " is not configured");
            done();
            return;
        }
        print("block " + block + " type " + config.adType);
        for (SupplierBlockInfo supplier : config.suppliers) {
            String className = ChannelRegistry.get().getClassName(config.adType, supplier.getChannel());
            print("channel " + supplier.getChannel() + " " + (className == null ? "not registered"
                    : className + (ReflectHelper.classExists(className) ? " (present)" : " (absent)")));
        }
        done();
    }

    /** Prints one line of output. */
    public static void print(String line) {
        LINES.add(line);
        System.out.println(line);
    }

    /** Prints a callback that reached the host. */
    public static void callback(String name, Object... args) {
        StringBuilder sb = new StringBuilder("callback ").append(name);
        for (Object arg : args) sb.append(' ').append(arg);
        print(sb.toString());
    }

    public void done() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }
}
