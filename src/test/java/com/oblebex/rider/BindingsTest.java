/*
 * Collects every view-binding class from the databinding folders of three packages under
 * target/classes, calls each one's static inflate in a themed AppCompatActivity, and records
 * failures by class name. The test fails when 200 or fewer bindings are found or when any
 * inflation failed, and it lists all the failures.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Every binding class inflates its layout in an activity with the app theme and finds its views. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @After
    public void tearDown() {
        StartApp.reset();
    }

    @Test
    public void everyBindingInflatesAndBinds() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        File root = new File("target/classes");
        List<String> names = new ArrayList<>();
        for (String pkg : new String[]{"com.oblebex.rider", "com.oblebex.rider.lib_sdk_base", "com.oblebex.rider.lib_sdk_china"}) {
            File[] files = new File(root, pkg.replace('.', '/') + "/databinding").listFiles();
            if (files != null) for (File f : files) {
                // A file XBinding.class in com/oblebex/rider/databinding becomes the class name
                // com.oblebex.rider.databinding.XBinding.
                if (f.getName().endsWith("Binding.class")) names.add(pkg + ".databinding." + f.getName().replace(".class", ""));
            }
        }
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> c = Class.forName(name);
                FrameLayout parent = new FrameLayout(activity);
                try {
                    // Bindings of layouts with a merge root have only inflate(inflater, parent),
                    // so that form is tried when the three-argument one is missing.
                    c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException merge) {
                    Method m = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    m.invoke(null, inflater, parent);
                }
            } catch (InvocationTargetException e) {
                // Reflection wraps the real error; the walk goes to the innermost cause and stops
                // at a self-cause, so the message names the root failure.
                Throwable t = e.getCause();
                while (t.getCause() != null && t.getCause() != t) t = t.getCause();
                failures.add(name + ": " + t);
            } catch (Throwable t) {
                failures.add(name + ": " + t);
            }
        }
        // Guards against a wrong folder or an empty build, where no names would be found and the
        // failure check would pass with nothing tested.
        assertTrue("no bindings found", names.size() > 200);
        assertTrue(failures.size() + " of " + names.size() + " fail:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
