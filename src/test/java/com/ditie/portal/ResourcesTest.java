/*
 * Two Robolectric tests run under a plain android.app.Application, so the app's own application
 * class is not started. The first reads ids from holder classes and compares them with R fields
 * or, through Resources, with the type of resource they point to. The second finds every compiled
 * view binding class on disk, calls its static inflate by reflection against a themed context, and
 * gathers every failure into one assertion.
 */
package com.ditie.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ContextThemeWrapper;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The resources that aapt builds from res/: the numeric ids that the holder classes keep are the
 * ones R gives, and each view binding in the build inflates from its layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void holderIdsAreTheIdsOfTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // numbers written in the holders, pinned by public.xml
        assertEquals(R.layout.recruit_info_layout, app.recruit.res.LayoutResIds.recruitInfoLayout);
        assertEquals(R.string.newsText, app.recruit.res.StringResIds.newsText);
        assertEquals(R.color.colorDivider, app.recruit.res.ColorResIds.colorDivider);
        assertEquals(R.color.colorDivider, app.resource2.ColorRes2.colorDivider);
        // Holders not compared with an R field are checked only for the kind of resource: an id
        // that resolves to nothing makes getResourceTypeName throw Resources.NotFoundException,
        // which fails the test.
        assertEquals("id", res.getResourceTypeName(app.res2.ViewIds.viewIdA));
        assertEquals("drawable", res.getResourceTypeName(app.banner.ImageIds.imageIdB));
        assertEquals("animator", res.getResourceTypeName(app.res2.AnimatorIds.likeAnimator));
        assertEquals("font", res.getResourceTypeName(app.recruit.res.FontResIds.fontId));
        assertEquals("anim", res.getResourceTypeName(app.res3.AnimIds.enterAnim));
        assertEquals("anim", res.getResourceTypeName(app.res.AnimIds.swapAnim));
        assertEquals("资讯", res.getString(app.recruit.res.StringResIds.newsText));
        // holders that take their ids from R
        assertEquals(R.id.bannerLayout, app.res2.ViewIds.bannerLayout);
        assertEquals("layout", res.getResourceTypeName(app.resource.LayoutIds.view_custom_home_floating_btn));
        assertEquals("style", res.getResourceTypeName(app.recruit.res.StyleIds.dialog));
    }

    @Test
    public void everyBindingInTheBuildInflatesFromItsLayout() throws Exception {
        // Wrapping the application in AppTheme lets the theme attributes that layouts refer to
        // resolve while they inflate.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // views that make a repository need the server's address, which the splash sets from the app config
        config.AppEnvironment.getInstance().setBaseUrl("http", "localhost");
        LayoutInflater inflater = LayoutInflater.from(context);
        // The walk assumes the working directory is the module root, with compiled classes under
        // target/classes; if that folder is absent, Files.walk throws NoSuchFileException.
        Path classes = new File(System.getProperty("user.dir"), "target/classes").toPath();
        List<String> names;
        try (Stream<Path> files = Files.walk(classes)) {
            // Each class file path becomes a class name; for example,
            // com/ditie/portal/databinding/MainBinding.class gives
            // com.ditie.portal.databinding.MainBinding. Sorting keeps the failure list in a stable
            // order.
            names = files.map(p -> classes.relativize(p).toString())
                    .filter(p -> p.contains("/databinding/") && p.endsWith("Binding.class"))
                    .map(p -> p.substring(0, p.length() - ".class".length()).replace('/', '.'))
                    .sorted()
                    .collect(Collectors.toList());
        }
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (String name : names) {
            Method inflate;
            try {
                inflate = Class.forName(name).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException e) {
                continue; // a binding without a layout of its own
            }
            try {
                // The method is static, so the receiver is null; no parent is given and nothing is
                // attached.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, null, false);
                assertNotNull(binding.getRoot());
                inflated++;
            } catch (Exception e) {
                // Method.invoke wraps whatever inflate throws in an InvocationTargetException, so
                // the cause holds the real error. An AssertionError from assertNotNull is an
                // Error, not an Exception, so it fails the test at once instead of being listed.
                Throwable cause = e.getCause() == null ? e : e.getCause();
                failed.add(name + ": " + cause);
            }
        }
        // Without this check, an empty scan, such as one from a wrong classes path, would pass
        // vacuously.
        assertTrue("no binding found under " + classes, inflated > 0);
        assertEquals("bindings that do not inflate:\n" + String.join("\n", failed), 0, failed.size());
    }
}
