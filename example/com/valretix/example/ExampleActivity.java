package com.valretix.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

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
        print("block " + block + " is not configured");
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
