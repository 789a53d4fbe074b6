package com.oblebex.rider.entity.pageconfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Turns fixed page groups into a list of used pages. Each page is a list of numbers whose last
 * value is the container type.
 */
public final class M5PageConfigKt {
    /**
     * Public entry for the ten-page group; forwards to the private mapping below.
     */
    public static final List access$toWrappedPageGroupList(PageGroupConfig10 config) {
        return toWrappedPageGroupList(config);
    }

    /**
     * Pages are kept in order page1 to page10, and unused pages are skipped. An empty page makes
     * last() throw NoSuchElementException.
     */
    public static final List<WrappedPageGroupConfig> toWrappedPageGroupList(PageGroupConfig10 config) {
        Iterable pages = CollectionsKt.listOf(new List[]{config.getPage1(), config.getPage2(), config.getPage3(), config.getPage4(), config.getPage5(), config.getPage6(), config.getPage7(), config.getPage8(), config.getPage9(), config.getPage10()});
        Collection destination = new ArrayList<>();
        for (List page : (Iterable<List>) pages) {
            WrappedPageGroupConfig wrapped;
            // The last value of a page is its container type; 255 marks an unused page
            if (((Number) CollectionsKt.last(page)).intValue() != 255) {
                ArrayList items = new ArrayList<>();
                Iterator iterator = page.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    // Every 255 is removed, including ones in the middle of the page, before the
                    // type is dropped.
                    if (((Number) item).intValue() != 255) {
                        items.add(item);
                    }
                }
                // Drops the container type, which is the last kept value because the page does not
                // end in 255. For example, [10, 255, 20, 3] gives type 3 and params [10, 20].
                List params = CollectionsKt.dropLast(items, 1);
                wrapped = new WrappedPageGroupConfig(((Number) CollectionsKt.last(page)).intValue(),
                        CollectionsKt.toMutableList(params));
            } else {
                wrapped = null;
            }

            if (wrapped != null) {
                destination.add(wrapped);
            }
        }

        return CollectionsKt.toMutableList(destination);
    }

    /**
     * Public entry for the two-page group, with the same rules as the ten-page one.
     */
    public static final List access$toWrappedPageGroupList(PageGroupConfig2 config) {
        return toWrappedPageGroupList(config);
    }

    /**
     * Same filtering as the ten-page version, over page1 and page2 only.
     */
    public static final List<WrappedPageGroupConfig> toWrappedPageGroupList(PageGroupConfig2 config) {
        Iterable pages = CollectionsKt.listOf(new List[]{config.getPage1(), config.getPage2()});
        Collection destination = new ArrayList<>();
        for (List page : (Iterable<List>) pages) {
            WrappedPageGroupConfig wrapped;
            // The last value of a page is its container type; 255 marks an unused page
            if (((Number) CollectionsKt.last(page)).intValue() != 255) {
                ArrayList items = new ArrayList<>();
                Iterator iterator = page.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (((Number) item).intValue() != 255) {
                        items.add(item);
                    }
                }
                List params = CollectionsKt.dropLast(items, 1);
                wrapped = new WrappedPageGroupConfig(((Number) CollectionsKt.last(page)).intValue(),
                        CollectionsKt.toMutableList(params));
            } else {
                wrapped = null;
            }

            if (wrapped != null) {
                destination.add(wrapped);
            }
        }

        return CollectionsKt.toMutableList(destination);
    }
}
