/*
 * Each line is split on whitespace, so no argument can contain a space, and blank lines are
 * skipped. Only a public static method of the named class in this package, with exactly that many
 * parameters and all of them String, is chosen. Methods that return a value have it printed after
 * "<"; void ones print nothing back. An exception thrown by the called method is printed and the
 * run goes on, and finishTasks after each line lets queued work and game calls come out before the
 * next line.
 */
package org.cocos2dx.javascript;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Starts the app: launches AppActivity under Robolectric, then plays the game script's part. It
 * reads calls from the file named by -Dcalls, one a line such as "EventMgr.logLevelEvent 5 1200 250",
 * calls that public static method of org.cocos2dx.javascript with those String arguments, as the
 * engine's reflection bridge does, lets the tasks finish and prints what comes back.
 */
public class Start extends AppTestBase {

    @Before
    @Override
    public void launch() {
        // Set before the launch, so log lines from the launch are echoed to stdout too.
        ShadowLog.stream = System.out;
        super.launch();
        // Drains the init tasks before the first line runs.
        finishTasks();
    }

    @Test
    public void play() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] words = line.trim().split("\\s+");
            // A blank or whitespace-only line trims and splits to a single empty word.
            if (words[0].isEmpty())
                continue;
            System.out.println("> " + line);
            Method method = find(words);
            if (method == null) {
                System.out.println("no such method: " + words[0] + " with " + (words.length - 1) + " String arguments");
                continue;
            }
            try {
                // The String[] slice is cast to Object[] so it spreads into the arguments instead
                // of being passed as one.
                Object back = method.invoke(null, (Object[]) Arrays.copyOfRange(words, 1, words.length));
                if (method.getReturnType() != void.class)
                    System.out.println("< " + back);
            } catch (InvocationTargetException e) {
                // Only the called method's own exceptions are caught; a reflection failure such as
                // IllegalAccessException ends the run.
                System.out.println("threw " + e.getCause());
            }
            finishTasks();
        }
    }

    private static Method find(String[] words) {
        // For "EventMgr.logLevelEvent" the class is EventMgr and the method is logLevelEvent; a
        // word with no dot finds nothing.
        int dot = words[0].lastIndexOf('.');
        if (dot < 0)
            return null;
        try {
            Class<?> part = Class.forName("org.cocos2dx.javascript." + words[0].substring(0, dot));
            // getMethods lists only public methods, inherited ones included; the first match wins,
            // and overloads with other parameter types are never picked.
            for (Method method : part.getMethods()) {
                if (method.getName().equals(words[0].substring(dot + 1)) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterCount() == words.length - 1
                        && Arrays.stream(method.getParameterTypes()).allMatch(String.class::equals))
                    return method;
            }
        } catch (ClassNotFoundException e) {
            return null;
        }
        return null;
    }
}
