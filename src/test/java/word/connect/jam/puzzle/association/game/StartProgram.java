/*
 * Finds the launch activity through the package manager and starts it with the launcher's intent.
 * Calls run in order; each prints its return value and is followed by 100 ms of looper time. Time
 * then advances in 100 ms steps, and the captured log and the game's messages are printed last.
 */
package word.connect.jam.puzzle.association.game;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.wd.jni.WDJniBase;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testing.Loop;
import word.connect.jam.puzzle.service.JniService;

/**
 * Starts the program under Robolectric as the launcher would, makes the game's calls into
 * JniService given in -Dcalls ("name arg ...;name arg ..."), runs the main looper for -Dseconds of
 * simulated time, and prints the app's log and what the game was told. Not part of the tests:
 * the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();
        Loop.idle(1000);
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            // An empty -Dcalls, or an empty piece between semicolons, splits to a blank first word
            // and is skipped.
            if (!words[0].isEmpty()) {
                System.out.println("> " + call.trim() + " = " + call(words[0], Arrays.copyOfRange(words, 1, words.length)));
                Loop.idle(100);
            }
        }
        // Seconds may be fractional: 2.5 gives 2500 ms, run as 25 steps. Each step also sleeps 1
        // ms of real time so other threads can post work.
        long millis = (long) (Double.parseDouble(System.getProperty("seconds", "10")) * 1000);
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(1);
            Loop.idle(100);
        }
        System.out.println("== log");
        ShadowLog.getLogs().forEach(l -> System.out.println(l.tag + ": " + l.msg));
        System.out.println("== the game was told");
        UnityPlayer.messages.forEach(System.out::println);
    }

    /**
     * Uses the first public JniService method with a matching name and argument count; among tied
     * overloads, getMethods order decides, and that order is unspecified. int and float parameters
     * are parsed from the words, and any other type gets the raw word. Static methods run without
     * a target; others run on WDJniBase's delegate.
     */
    private static Object call(String name, String[] args) throws Exception {
        for (Method m : JniService.class.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = m.getParameterTypes()[i];
                    values[i] = type == int.class ? Integer.valueOf(args[i]) : type == float.class ? Float.valueOf(args[i]) : args[i];
                }
                return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : WDJniBase.getDelegate(), values);
            }
        }
        return "no such call";
    }
}
