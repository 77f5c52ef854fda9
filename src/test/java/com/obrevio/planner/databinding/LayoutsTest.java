/*
 * Inflates every layout file under src/main/res/layout and calls inflate on every ViewBinding
 * class whose source is in the databinding folder. Each failure is collected as one line, so the
 * final assertion reports them all at once. The paths are relative to the working directory, so
 * the test must run from the module root.
 */
package com.obrevio.planner.databinding;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrevio.planner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Inflating under NoActionBarTheme lets the theme attributes used by the layouts resolve.
     */
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.NoActionBarTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    /** Every layout inflates, and every ViewBinding finds its required views in its layout. */
    @Test
    public void everyLayoutInflatesAndBinds() throws Exception {
        List<String> failed = new ArrayList<>();
        for (String file : new File("src/main/res/layout").list()) {
            String layout = file.replace(".xml", "");
            // Each file name is mapped by reflection to the R.layout field of the same name.
            int id = R.layout.class.getField(layout).getInt(null);
            try {
                // A merge root can only be inflated into a parent with attach true, so isMerge
                // chooses the flag for each layout.
                inflater.inflate(id, new FrameLayout(context), isMerge(id));
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add("layout " + layout + ": " + cause);
            }
        }
        String[] sources = new File("src/main/java/com/obrevio/planner/databinding").list();
        for (String source : sources) {
            String name = "com.obrevio.planner.databinding." + source.replace(".java", "");
            Class<?> binding = Class.forName(name);
            try {
                binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(context), false);
            } catch (NoSuchMethodException e) {
                // Bindings for merge layouts have only the two-argument inflate, so it is tried
                // when the three-argument one is missing.
                binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, new FrameLayout(context));
            } catch (InvocationTargetException e) {
                failed.add(name + ": " + e.getCause());
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /**
     * Skips parser events up to the first start tag, the layout's root, and reports whether that
     * tag is merge.
     */
    private boolean isMerge(int layout) throws Exception {
        try (android.content.res.XmlResourceParser p = context.getResources().getLayout(layout)) {
            while (p.next() != android.content.res.XmlResourceParser.START_TAG) ;
            return p.getName().equals("merge");
        }
    }
}
