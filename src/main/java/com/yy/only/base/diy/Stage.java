/*
 * Keeps a z-ordered list of DIY elements and mirrors each one as a view in an
 * ElementViewContainer, with list position and child index kept in step. Elements enter through
 * addElementWithParams, which gives each an id, places and lays out its view, pushes the current
 * state, attaches the stage and notifies the listener. The save and restore methods turn the list
 * into a StageModel and back, rebuilding elements by reflection from their type; the restore
 * methods first clear both the list and the container. Static helpers render a model into a bitmap
 * off screen through a temporary Stage, and share that bitmap through the BitmapUtils cache. A
 * stage-level modified flag, combined with each element's own flag, tracks unsaved changes.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.diy.element.BlurBackgroundElement;
import com.yy.only.base.diy.element.lock.FreeLockElement;
import com.yy.only.base.diy.element.lock.LockElement;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.BatteryElement;
import com.yy.only.base.diy.element.plugin.GeneralPluginElement;
import com.yy.only.base.diy.element.plugin.NotificationBarElement;
import com.yy.only.base.diy.element.plugin.WeatherAndNewsElement;
import com.yy.only.base.manager.ElementManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.ElementTypes;
import com.yy.only.diy.model.BackgroundElementModel;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.StageModel;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Stage {

    /**
     * Sorted by ascending z-order. Once addElementWithParams or reorderElement has placed an
     * element, its index here matches its child index in container.
     */
    private LinkedList<BaseDiyElement> elements = new LinkedList<BaseDiyElement>();
    private ElementViewContainer container;
    private String themeId;
    private String themeKey;
    private int width;
    private int height;
    private Context context;
    private StageListener listener;
    /**
     * Starts at -1, so the first setState call with any other value goes through. Elements added
     * later receive this value through onStateChanged.
     */
    private int state = -1;
    /**
     * Search cursor for assignElementId. It only ever grows, so an id freed by removeElement below
     * the cursor is not handed out again.
     */
    private int nextElementId = 0;
    /**
     * Set by structural changes such as adding, removing or reordering elements; isModified also
     * ORs in every element's own flag.
     */
    private boolean modified = false;

    public Stage(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        // A fresh stage gets a random non-empty id, so captureThumbnail and reuseBackgroundImage
        // have a key before any model is restored.
        themeId = UUID.randomUUID().toString();
        container = new ElementViewContainer(context);
    }

    public void setListener(StageListener l) {
        listener = l;
    }

    public Context getContext() {
        return context;
    }

    public LinkedList<BaseDiyElement> getElements() {
        return elements;
    }

    public ElementViewContainer getContainer() {
        return container;
    }

    /**
     * Keeps an id the element already holds (>= 0). Otherwise it probes upward from nextElementId
     * until it finds a value no listed element uses. Example: ids 0, 1 and 3 in the list, cursor
     * 0: probes 0 and 1 (taken), then 2 (free), assigns 2 and leaves the cursor at 3. The new
     * element is already in the list when this runs, but its own negative id never matches a
     * probe.
     */
    private void assignElementId(BaseDiyElement element) {
        int id = element.getElementId();
        if (id >= 0) {
            return;
        }
        while (true) {
            boolean exists = false;
            for (BaseDiyElement e : elements) {
                if (e.getElementId() == nextElementId) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                element.setElementId(nextElementId);
            }
            // The cursor also moves past the id just assigned, so the next search starts above it.
            nextElementId++;
            if (!exists) {
                break;
            }
        }
    }

    public void addElement(BaseDiyElement element) {
        addElementAt(element, -1);
    }

    /**
     * A non-negative elementId is applied as given; -1 asks the stage to choose one. The view's
     * own layout params are reused when present, else WRAP_CONTENT in both directions.
     */
    public void addElementAt(BaseDiyElement element, int elementId) {
        ViewGroup.LayoutParams lp = element.getElementView().getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        addElementWithParams(element, lp, elementId);
    }

    /**
     * The steps run in order: drop any existing lock element, insert by z-order, set the id, add
     * the view at the same index, position it from the element's preferred coordinates against the
     * stage size, measure and lay it out, then state, attach, listener and the modified flag. A
     * given id is set without checking whether another element already uses it.
     */
    public void addElementWithParams(BaseDiyElement element, ViewGroup.LayoutParams lp, int elementId) {
        // lock element should be singleton
        if (ElementTypes.isLockType(element.getElementType())) {
            BaseDiyElement lockElement = getLockElement();
            if (lockElement != null) {
                removeElement(lockElement);
            }
        }

        // List and container use the same index, which keeps both in the same order.
        int index = findInsertIndex(element);
        elements.add(index, element);

        // elementId < 0 means we should assign a non-used elementId by stage
        if (elementId >= 0) {
            element.setElementId(elementId);
        } else {
            assignElementId(element);
        }

        ElementView ev = element.getElementView();
        container.addView(ev, index, lp);
        // Positions come from the current width and height, so a setWidth or setHeight made
        // earlier (as in restoreWithLayout) affects where new elements land.
        ev.setPositionX(element.getPreferredX(this.getWidth()));
        ev.setPositionY(element.getPreferredY(this.getHeight()));

        // Measures and lays out this one child at once, so its view has a size before the element
        // is attached and told its state.
        reattachElement(element);
        element.onStateChanged(state);
        element.attachStage(this);

        if (listener != null) {
            listener.onElementAdded(element);
        }

        modified = true;
    }

    /**
     * Returns the first index whose z-order is strictly greater. An element with the same z-order
     * goes after the existing ones. Example: z-orders [0, 5, 5, 9] and a new element at 5 gives
     * index 3.
     */
    private int findInsertIndex(BaseDiyElement element) {
        int index = 0;
        while (index < elements.size() && elements.get(index).getZOrder() <= element.getZOrder()) {
            index++;
        }
        return index;
    }

    /**
     * Does nothing for an element that isn't listed. It detaches the element but does not call
     * onDestroy, which clearElements does separately.
     */
    public void removeElement(BaseDiyElement element) {
        if (elements.contains(element)) {
            ElementView ev = element.getElementView();
            container.removeView(ev);
            element.detachStage();
            elements.remove(element);
            if (listener != null) {
                listener.onElementRemoved(element);
            }
            modified = true;
        }
    }

    /**
     * Return true when have element that match the element type
     *
     * @param elementType type of element
     * @return true when have, else false
     */
    public boolean hasElementType(int elementType) {
        for (BaseDiyElement element : elements) {
            if (element.getElementType() == elementType) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTheme() {
        // Treats a null key, an empty key and the "NO_THEME_ID" key as no theme, the same test
        // resetWithTheme applies before it looks for a wallpaper.
        return themeKey != null && !themeKey.isEmpty() && !"NO_THEME_ID".equals(themeKey);
    }

    public BaseDiyElement findElementByType(int type) {
        for (BaseDiyElement element : elements) {
            if (element.getElementType() == type) {
                return element;
            }
        }
        return null;
    }

    /**
     * Ignores null. It measures and lays out only this element's view through the container,
     * without a pass over the whole container.
     */
    public void reattachElement(BaseDiyElement element) {
        if (element != null) {
            ElementView ev = element.getElementView();
            container.measureChild(ev);
            container.layoutChild(ev);
        }
    }

    /**
     * Every element gets onDestroy first. Removal then always takes the head through
     * removeElement, so the list is never changed inside a for-each over it, and the listener
     * hears onElementRemoved for each one.
     */
    private void clearElements() {
        for (BaseDiyElement element : elements) {
            element.onDestroy();
        }
        while (!elements.isEmpty()) {
            removeElement(elements.get(0));
        }
    }

    public void destroy() {
        clearElements();
    }

    /**
     * Call after an element's z-order changes. It moves after the last element whose z-order is
     * lower or equal, the same slot addElement would choose; the view follows to the same index.
     */
    public void reorderElement(BaseDiyElement element) {
        int oldOrder = elements.indexOf(element);
        if (oldOrder != -1) {
            // Taken out first so findInsertIndex doesn't compare the element against itself.
            // Example: z-orders [1, 3, 7], and the first element's z-order changes to 5: after
            // removal [3, 7] yields index 1.
            elements.remove(oldOrder);
            int newOrder = findInsertIndex(element);
            elements.add(newOrder, element);
            if (oldOrder != newOrder) {
                ElementView ev = element.getElementView();
                container.removeView(ev);
                // addView without params keeps the layout params the view already carries. The
                // view moves only when its index changed, so the modified flag stays as it was
                // when the order holds.
                container.addView(ev, newOrder);
                modified = true;
            }
        }
    }

    /**
     * Serializes every element except BlurBackgroundElement, which restoreWithLayout adds afresh
     * on restore. classNames lists the concrete model class of each entry in the same order as the
     * element models. Images go through bitmapSaveBatch and typefaces into typefaceIndexSet, and
     * both are recorded in the model. Only the stage's own flag is cleared here.
     */
    public Model toModel(BitmapSaveBatch bitmapSaveBatch, Set<Integer> typefaceIndexSet) {
        StageModel model = new StageModel();
        LinkedList<ElementModel> list = new LinkedList<>();
        ArrayList<String> classNames = new ArrayList<>();
        for (BaseDiyElement element : elements) {
            if (!(element instanceof BlurBackgroundElement)) {
                ElementModel em = (ElementModel)element.save(bitmapSaveBatch, typefaceIndexSet);
                list.add(em);
                classNames.add(em.getClass().getName());
            }
        }
        model.setModelClasses(classNames);
        model.setElementModels(list);
        model.setThemeID(themeId);
        model.setImagePaths(bitmapSaveBatch.getPaths());
        model.setTypefaceIndexSet(typefaceIndexSet);
        modified = false;
        return model;
    }

    public boolean restoreFromModel(Model model, BitmapLoader bitmapLoader) {
        if (model == null) {
            return false;
        }
        // The list and views are cleared without onDestroy, detachStage or listener calls. A null
        // element list then returns false and leaves the stage empty.
        elements.clear();
        container.removeAllViews();
        StageModel stageModel = (StageModel)model;
        themeId = stageModel.getThemeID();
        LinkedList<ElementModel> list = stageModel.getElementModels();
        if (list == null) {
            return false;
        }
        // Each element class needs a public constructor taking just a Context. Unknown types and
        // failed constructions are logged and skipped, so one bad entry doesn't stop the rest.
        for (ElementModel em : list) {
            Class<? extends BaseDiyElement> elementClass = ElementClassResolver.getElementClass(em.getElementType());
            if (elementClass == null) {
                DebugLog.info("Count not find ElementClass for type:" + em.getElementType());
                continue;
            }
            Log.i("Stage", "restore type: " + em.getElementType() + " restore class: " + elementClass.getName());
            try {
                Constructor<? extends BaseDiyElement> constructor = elementClass.getConstructor(
                        new Class[]{Context.class});
                BaseDiyElement element = constructor.newInstance(new Object[]{context});
                // Added before restore and with the model's saved id, so ids survive a round trip
                // and restore runs with the element already attached to this stage. If restore
                // throws, the element stays in the list.
                addElementAt(element, em.getElementId());
                element.restore(em, bitmapLoader, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        modified = false;
        return true;
    }

    /**
     * Adds one element without clearing the stage. It uses the (Context, int) constructor with the
     * elementId parameter, while the stage id comes from the model. Returns null when the model is
     * null, no class resolves or construction fails. If restore itself throws, it returns the
     * element, already added.
     */
    public BaseDiyElement restoreElement(ElementModel em, BitmapLoader bitmapLoader, int elementId) {
        if (em == null) {
            return null;
        }
        Class<? extends BaseDiyElement> elementClass = ElementClassResolver.getElementClass(em.getElementType());
        if (elementClass == null) {
            return null;
        }
        Log.i("Stage", "restore type: " + em.getElementType() + " restore class: " + elementClass.getName());
        BaseDiyElement element = null;
        try {
            Constructor<? extends BaseDiyElement> constructor = elementClass.getConstructor(
                    new Class[]{Context.class, Integer.TYPE});
            element = constructor.newInstance(new Object[]{context, elementId});
            addElementAt(element, em.getElementId());
            element.restore(em, bitmapLoader, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return element;
    }

    public boolean restoreWithLayout(Model model, BitmapLoader bitmapLoader) {
        if (model == null) {
            return false;
        }
        elements.clear();
        container.removeAllViews();
        StageModel stageModel = (StageModel)model;
        themeId = stageModel.getThemeID();
        LinkedList<ElementModel> list = stageModel.getElementModels();
        if (list == null) {
            return false;
        }
        int stageWidth = getWidth();
        int stageHeight = getHeight();
        // Both sides are float, so the ratio is not truncated by integer division.
        float stageRat = 1f * stageWidth / stageHeight;
        // Only the first background model is used. The stage shrinks along one axis to match its
        // aspect ratio. Example: stage 1080x1920 (0.5625) with a 1080x1080 background (1.0) gives
        // height 1080/1.0 = 1080. A 720x1920 background (0.375) gives width 1920*0.375 = 720.
        // Equal ratios leave the size unchanged.
        for (ElementModel em : list) {
            if (em instanceof BackgroundElementModel) {
                float rat =
                        em.getWidth().getTotalPx() / em.getHeight().getTotalPx();
                if (stageRat < rat) {
                    int newHeight = (int)(stageWidth * 1f / rat);
                    setHeight(newHeight);
                } else if (stageRat > rat) {
                    int newWidth = (int)(stageHeight * rat);
                    setWidth(newWidth);
                }
                break;
            }
        }

        for (ElementModel em : list) {
            Class<? extends BaseDiyElement> elementClass = ElementClassResolver.getElementClass(em.getElementType());
            if (elementClass == null) {
                DebugLog.info("Count not find ElementClass for type:" + em.getElementType());
                continue;
            }
            Log.i("Stage", "restore type: " + em.getElementType() + " restore class: " + elementClass.getName());
            try {
                Constructor<? extends BaseDiyElement> constructor = elementClass.getConstructor(
                        new Class[]{Context.class});
                BaseDiyElement element = constructor.newInstance(
                        new Object[]{context});
                addElementAt(element, em.getElementId());
                element.restore(em, bitmapLoader, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A model without a background still gets a default one. A blur element is always added,
        // since toModel never saves it.
        if (getBackgroundElement() == null) {
            addElement(new BackgroundElement(getContext()));
        }
        addElement(new BlurBackgroundElement(getContext()));
        modified = false;
        return true;
    }

    /**
     * Rebuilds a default layout for a theme key. The background bitmap comes from the theme's
     * wallpaper file if one exists, else the default bitmap. If both are null, no background
     * element is added. themeId is not changed here.
     */
    public boolean resetWithTheme(String key) {
        themeKey = key;
        elements.clear();
        container.removeAllViews();
        BackgroundElement backgroundElement = new BackgroundElement(getContext());
        Bitmap bitmap = null;
        if (key != null && !key.isEmpty() && !key.equals("NO_THEME_ID")) {
            String path = StoragePaths.getWallpaperPath(key);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    bitmap = BitmapUtils.decodeBitmap(
                            BaseApplication.getInstance().getApplicationContext().getContentResolver(),
                            Uri.fromFile(file));
                }
            }
        }
        if (bitmap == null) {
            bitmap = BitmapUtils.getDefaultBitmap();
        }
        if (bitmap != null) {
            backgroundElement.setBitmap(bitmap);
            addElement(backgroundElement);
        }
        // Each add passes through the lock singleton rule in addElementWithParams, so a later
        // lock-type element replaces an earlier one.
        addElement(new BlurBackgroundElement(getContext()));
        addElement(new FreeLockElement(getContext()));
        addElement(new GeneralPluginElement(getContext()));
        addElement(new SlideLockElement(getContext()));
        // The adds above set the stage and element flags, so a freshly reset stage is cleared to
        // count as unmodified.
        setModified(false);
        return true;
    }

    /**
     * Flattens the model into one background bitmap. Plugin, slide lock and 0x20-flagged types are
     * filtered out by renderModelBitmap. The flattened bitmap is then wrapped together with
     * separately restored interactive parts in a single PagedElement. Returns false when rendering
     * yields null, which leaves the stage empty.
     */
    public boolean restorePaged(Model model, BitmapLoader bitmapLoader) {
        elements.clear();
        container.removeAllViews();
        // Drops the shared cached bitmap. renderBitmap, called with ignoreCache, renders anew and
        // stores the result as the new cache when it is non-null.
        BitmapUtils.clearCachedBitmap();
        Bitmap b = renderBitmap(getContext(), model, bitmapLoader, true);
        if (b == null) {
            return false;
        }

        BackgroundElement backgroundElement = new BackgroundElement(getContext());
        backgroundElement.setBitmap(b);
        addElement(backgroundElement);
        // The blur preference defaults to true. The blur element gets the same rendered bitmap as
        // the background.
        if (PreferenceHelper.getBoolean2("PREFERENCE_KEY_BKG_BLUR", true)) {
            BlurBackgroundElement bluredBackgroundElement = getBlurElement();
            if (null == bluredBackgroundElement) {
                bluredBackgroundElement = new BlurBackgroundElement(getContext(), true);
                addElement(bluredBackgroundElement);
            }
            bluredBackgroundElement.setBlurBitmap(b);
        }

        StageModel stageModel = (StageModel)model;
        SlideLockElement sle = null;
        // The slide lock and plugin are built from their type-4 and type-133 models but never
        // added to the stage list or container; only the slide lock is attached to the stage
        // before restore. Each stays null when the model lacks that type.
        if (stageModel != null && stageModel.getElementModelByType(4) != null) {
            sle = new SlideLockElement(getContext());
            sle.attachStage(this);
            sle.restore(stageModel.getElementModelByType(4), bitmapLoader, this);
        }
        GeneralPluginElement gp = null;
        if (stageModel != null && stageModel.getElementModelByType(133) != null) {
            gp = new GeneralPluginElement(getContext());
            gp.restore(stageModel.getElementModelByType(133), bitmapLoader, this);
        }

        LockElement el = null;
        int type = DiyLaunchUtils.getLockElementType();
        int index = DiyLaunchUtils.getSelectorType();
        // Only lock types 36, 32 and 37 are loaded. The model is parsed from a JSON file whose
        // path joins the element's simple name and the selector's model file name. The selector
        // index goes to the (Context, int) constructor. On any failure the stack trace is printed,
        // and el stays null unless construction had already succeeded.
        if (type == 36 || type == 32 || type == 37) {
            String name = DiyLaunchUtils.getElementSimpleName(type);
            String modelPath = name + StoragePaths.getModelFileName(DiyLaunchUtils.getSelectorType());
            Gson gson = new Gson();
            Class<? extends ElementModel> elementModelClass = DiyLaunchUtils.getElementModelClass(type);
            try {
                Class<? extends BaseDiyElement> elementClass = ElementClassResolver.getElementClass(type);
                Constructor<? extends BaseDiyElement> constructor =
                        elementClass.getConstructor(new Class[]{Context.class, Integer.TYPE});
                el = (LockElement)constructor.newInstance(
                        new Object[]{getContext(), index});
                el.restore(gson.fromJson(new FileReader(new File(modelPath)), elementModelClass),
                        new BitmapLoader(name), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The PagedElement receives whatever parts were built (any may be null) and the stage's
        // current size, and is the last element added.
        PagedElement pagedElement = new PagedElement(context, sle, gp, el, new WeatherAndNewsElement(getContext()),
                getWidth(), getHeight());
        addElement(pagedElement);
        modified = false;

        return true;
    }

    /**
     * Returns null when there is no theme id. The container's drawing cache is scaled to width
     * 480, keeping the aspect ratio, and then to half that size. Example: 1080x1920 gives th =
     * 480*1920/1080 = 853, then about 240x426. Both bitmaps are only queued in the batch under
     * paths keyed by themeId. If no cache bitmap is produced, the batch comes back unchanged.
     */
    public BitmapSaveBatch captureThumbnail(BitmapSaveBatch bitmapSaveBatch) {
        if (TextUtils.isEmpty(themeId)) {
            return null;
        }
        View v = getContainer();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        v.setDrawingCacheQuality(1024 * 1024);
        Bitmap b = v.getDrawingCache();
        if (b != null) {
            int tw = 480;
            int th = (int)((tw * 1f) * ((b.getHeight() * 1f) / (b.getWidth() * 1f)));
            b = Bitmap.createScaledBitmap(b, tw, th, true);
            bitmapSaveBatch.addBitmap(b, StoragePaths.getSnapshotPath(themeId), false);
            Bitmap sb = BitmapUtils.scaleBitmap(b, 0.5f);
            bitmapSaveBatch.addBitmap(sb, StoragePaths.getSmallSnapshotPath(themeId), false);
            v.setDrawingCacheEnabled(false);
            v.destroyDrawingCache();
        }
        return bitmapSaveBatch;
    }

    /**
     * Returns the first element of type 8, cast to BackgroundElement. The lookups below work the
     * same way for types 259, 130 and 132, the last two also checking the class before the cast.
     */
    public BackgroundElement getBackgroundElement() {
        for (BaseDiyElement element : elements) {
            if (element.getElementType() == 8) {
                return (BackgroundElement)element;
            }
        }
        return null;
    }

    public BlurBackgroundElement getBlurElement() {
        for (BaseDiyElement element : elements) {
            if (element.getElementType() == 259) {
                return (BlurBackgroundElement)element;
            }
        }
        return null;
    }

    public BatteryElement getBatteryElement() {
        for (BaseDiyElement element : elements) {
            if (element.getElementType() == 130 && element instanceof BatteryElement) {
                return (BatteryElement)element;
            }
        }
        return null;
    }

    public NotificationBarElement getNotificationBarElement() {
        for (BaseDiyElement element : elements) {
            if (element.getElementType() == 132 && element instanceof NotificationBarElement) {
                return (NotificationBarElement)element;
            }
        }
        return null;
    }

    /**
     * addElementWithParams lets at most one lock-type element into the list, so this finds that
     * one or null.
     */
    public BaseDiyElement getLockElement() {
        for (BaseDiyElement element : elements) {
            if (ElementTypes.isLockType(element.getElementType())) {
                return element;
            }
        }
        return null;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Changes only the field. Existing views are not moved; the new size affects elements
     * positioned afterwards.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Only asks the container to scroll the view into sight at the given index. The element list
     * and z-order stay as they are.
     */
    public void moveElementToIndex(BaseDiyElement element, int index) {
        if (element != null) {
            ElementView elementView = element.getElementView();
            container.scrollToShowView(elementView, index);
        }
    }

    public void clearContainer() {
        container.scrollBackToOrigin();
    }

    public int getState() {
        return state;
    }

    /**
     * Adds a notification bar only when none exists, and only in that case removes any battery
     * element.
     */
    public void ensureNotificationBar() {
        BaseDiyElement ele = getNotificationBarElement();
        if (ele == null) {
            addElement(new NotificationBarElement(getContext()));
            ele = getBatteryElement();
            if (ele != null) {
                removeElement(ele);
            }
        }
    }

    public void removeNotificationBar() {
        BaseDiyElement ele = getNotificationBarElement();
        if (ele != null) {
            removeElement(ele);
        }
    }

    /**
     * Does nothing if the state is unchanged. The container gets a mapped value, 1 for stage state
     * 0 and 0 for any other (including -1), while each element receives the raw stage state.
     */
    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            int s = 0;
            switch (this.state) {
                case 0:
                    s = 1;
                    break;
            }
            container.setState(s);
            for (BaseDiyElement e : elements) {
                e.onStateChanged(this.state);
            }
        }
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Reports true if the stage flag or any element's flag is set.
     */
    public boolean isModified() {
        boolean v = modified;
        for (BaseDiyElement e : elements) {
            v |= e.isModified();
        }
        return v;
    }

    /**
     * Setting true touches only the stage flag; setting false also clears every element's flag.
     */
    public void setModified(boolean m) {
        modified = m;
        if (!modified) {
            for (BaseDiyElement e : elements) {
                e.setModified(false);
            }
        }
    }

    /**
     * Only signals the listener; the elements are left in place.
     */
    public void notifyListenerFinished() {
        if (listener != null) {
            listener.onStageReleased();
        }
    }

    public void onScreenOn() {
        for (BaseDiyElement e : elements) {
            e.screenOn();
        }
    }

    /**
     * Acts only when a background exists and is not a user image. The file at path is renamed to
     * the current theme's background file, so on success the source no longer exists. A missing
     * source or a failed rename is only logged.
     */
    public void reuseBackgroundImage(String path) {
        BackgroundElement bg = getBackgroundElement();
        if (bg != null && !bg.isUserImage()) {
            String destPath = StoragePaths.getThemeBkgFile(themeId);
            File srcFile = new File(path);
            if (srcFile.exists()) {
                Log.v("Stage", "reuse bg image...");
                if (!srcFile.renameTo(new File(destPath))) {
                    Log.e("Stage", "reuseBackgroundImageIfAvailable, rename failed");
                }
            }
        }
    }

    public void notifyPreShow() {
        for (BaseDiyElement e : elements) {
            e.onPreShow();
        }
    }

    /**
     * A cache hit calls back at once on the calling thread, unless ignoreCache is set. Otherwise
     * the applied theme id is read right away on the calling thread. subscribeOn moves the first
     * two map steps to the IO scheduler, and the bitmap step and callback step run on the Android
     * main thread.
     */
    public static void loadBackground(Context context, final ElementManager.ElementResultCallback callback, boolean ignoreCache) {
        if (!ignoreCache) {
            Bitmap cache = BitmapUtils.getCachedBitmap();
            if (cache != null) {
                if (callback != null) {
                    callback.onResult(cache);
                }
                return;
            }
        }

        Observable.just(ThemeManager.getAppliedThemeId())
                  .map(new ThemeIdToStageFunc())
                  .map(new StageToPairFunc())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .map(new StageBitmapFunc(context))
                  .observeOn(AndroidSchedulers.mainThread())
                  .map(new BitmapCallbackFunc(callback))
                  .subscribe();
    }

    /**
     * Falls back to the default bitmap when there is no applied theme id, the theme name is
     * "desktop-wallpaper", or the model is null. Theme ids containing "wallpaper-" decode the
     * wallpaper file found by theme name and yield null if that file is missing. Every other theme
     * renders the model. Any non-null result becomes the new shared cache.
     */
    public static Bitmap renderBitmap(Context context, Model model, BitmapLoader bitmapLoader, boolean ignoreCache) {
        Bitmap cache = null;
        if (!ignoreCache) {
            cache = BitmapUtils.getCachedBitmap();
            if (cache != null) {
                return cache;
            }
        }
        Bitmap bitmap = null;
        if (ThemeManager.getAppliedThemeId().isEmpty() || ThemeManager.getAppliedThemeName().equals("desktop-wallpaper") || model == null) {
            bitmap = BitmapUtils.getDefaultBitmap();
        } else if (ThemeManager.getAppliedThemeId().contains("wallpaper-")) {
            String path = StoragePaths.getWallpaperPath(ThemeManager.getAppliedThemeName());
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    bitmap = BitmapUtils.decodeBitmap(BaseApplication.getInstance().getApplicationContext().getContentResolver(), uri);
                }
            }
        } else {
            bitmap = renderBitmapSimple(context, model, bitmapLoader);
        }

        if (bitmap != null) {
            BitmapUtils.setCachedBitmap(bitmap);
        }

        return bitmap;
    }

    public static Bitmap renderBitmapSimple(Context context, Model model, BitmapLoader bitmapLoader) {
        Bitmap bitmap = renderModelBitmap(context, model, bitmapLoader, true);
        return bitmap;
    }

    /**
     * Builds a throwaway Stage sized to the background's aspect ratio within the screen, using the
     * same fitting as restoreWithLayout. The container itself is measured and laid out at the full
     * screen size. Unresolvable types and failed constructions are skipped.
     */
    public static Bitmap renderModelBitmap(Context context, Model model, BitmapLoader bitmapLoader, boolean filterSystemElements) {
        if (model == null) {
            return null;
        }
        StageModel stageModel = (StageModel)model;
        LinkedList<ElementModel> list = stageModel.getElementModels();
        if (list == null) {
            return null;
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        int width = screenWidth;
        int height = screenHeight;
        float stageRat = 1f * width / height;
        for (ElementModel em : list) {
            if (em instanceof BackgroundElementModel) {
                float rat =
                        em.getWidth().getTotalPx() / em.getHeight().getTotalPx();
                if (stageRat < rat) {
                    int newHeight = (int)(width * 1f / rat);
                    height = newHeight;
                } else if (stageRat > rat) {
                    int newWidth = (int)(height * rat);
                    width = newWidth;
                }
                break;
            }
        }
        Stage stage = new Stage(context, width, height);
        for (ElementModel em : list) {
            int type = em.getElementType();
            // leave out the plugin, the slide lock and every type carrying the 0x20 flag
            if (filterSystemElements && (type == 133
                    || type == 4
                    || (type & 0x20) != 0)) {
                continue;
            }
            Class<? extends BaseDiyElement> elementClass = ElementClassResolver.getElementClass(em.getElementType());
            if (elementClass == null) {
                DebugLog.info("Count not find ElementClass for type:" + em.getElementType());
                continue;
            }
            try {
                Constructor<? extends BaseDiyElement> constructor = elementClass.getConstructor(
                        new Class[]{Context.class});
                BaseDiyElement element = constructor.newInstance(new Object[]{context});
                stage.addElementAt(element, em.getElementId());
                element.restore(em, bitmapLoader, stage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int widhtSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY);
        ElementViewContainer view = stage.getContainer();
        view.measure(widhtSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheQuality(1024 * 1024);
        view.buildDrawingCache();
        Bitmap b = view.getDrawingCache();
        Bitmap alphaBitmap = b;
        // The drawing cache is copied into a mutable RGB_565 bitmap, which has no alpha channel.
        // The copy stays valid after the cache and the temporary stage are destroyed below; if no
        // cache is produced, null is returned.
        if (b != null) {
            alphaBitmap = b.copy(Bitmap.Config.RGB_565, true);
        }

        view.destroyDrawingCache();
        stage.destroy();
        return alphaBitmap;
    }

    /**
     * Hides the views of element types 133, 4 and 32, which are looked up by type only, captures
     * the container into an RGB_565 copy and shows them again. The hidden views are set VISIBLE
     * afterwards whatever their visibility was before.
     */
    public Bitmap captureScreenshot() {
        View v = getContainer();
        BaseDiyElement element = findElementByType(133);
        View plugin = null;
        if (element != null) {
            View elemV = element.getElementView();
            plugin = elemV;
        }
        element = findElementByType(4);
        View locker = null;
        if (element != null) {
            View elemV = element.getElementView();
            locker = elemV;
        }

        element = findElementByType(32);
        View freeLocker = null;
        if (element != null) {
            View elemV = element.getElementView();
            freeLocker = elemV;
        }
        if (plugin != null) {
            plugin.setVisibility(View.GONE);
        }
        if (locker != null) {
            locker.setVisibility(View.GONE);
        }
        if (freeLocker != null) {
            freeLocker.setVisibility(View.GONE);
        }
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(1024 * 1024);
        v.buildDrawingCache();
        Bitmap b = v.getDrawingCache();
        Bitmap alphaBitmap = b;
        if (b != null) {
            alphaBitmap = b.copy(Bitmap.Config.RGB_565, true);
        }
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        if (plugin != null) {
            plugin.setVisibility(View.VISIBLE);
        }
        if (locker != null) {
            locker.setVisibility(View.VISIBLE);
        }
        if (freeLocker != null) {
            freeLocker.setVisibility(View.VISIBLE);
        }
        return alphaBitmap;
    }

    /**
     * onElementAdded and onElementRemoved come from addElementWithParams and removeElement, after
     * the list changes. onStageReleased comes only from notifyListenerFinished.
     */
    public interface StageListener {

        void onElementAdded(BaseDiyElement element);

        void onElementRemoved(BaseDiyElement element);

        void onStageReleased();
    }
}
