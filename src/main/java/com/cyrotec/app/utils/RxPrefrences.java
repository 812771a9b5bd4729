/*
 * Wraps one SharedPreferences store in RxJava 1 streams. Getters read a key on the io scheduler
 * when they are subscribed, setters commit through an Editor obtained on the io scheduler, and the
 * observe methods turn the store's change listener into a stream. Instances come from forPackage,
 * forName or open, which open the store in MODE_PRIVATE, and every stream of one instance shares
 * that store. bindText and bindChecked connect both directions: the stored value and later changes
 * flow into a view on the main thread, and user edits flow back through consumerFor and put. Most
 * methods first ask PatchProxy whether it handles the call, and if it does they return its result
 * instead of running their own body.
 */
package com.cyrotec.app.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressWarnings({"ALL","SameParameterValue"})
public class RxPrefrences{
    // Static hook passed to each PatchProxy.proxy call of this class. When PatchProxy reports
    // isSupported, its result replaces the method's own work.
    public static ChangeQuickRedirect changeQuickRedirect;
    // The single store behind every read, write and listener of this instance.
    // ListenerUnregisterSubscription reaches it to remove listeners.
    SharedPreferences preferences;

    public static RxPrefrences forPackage(Context context) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11942, new Class[]{Context.class}, RxPrefrences.class);
         if(result.isSupported){
             return (RxPrefrences) result.result;
         }
        // The store is named after the Context's package name, so all callers using forPackage in
        // one app share one file.
        return open(context, context.getPackageName());
    }

    public static RxPrefrences forName(String name) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 11943, new Class[]{String.class}, RxPrefrences.class);
         if(result.isSupported){
             return (RxPrefrences) result.result;
         }
        // Takes its Context from BaseYMTApp.getApp() instead of from the caller, so only the store
        // name is needed.
        return open(BaseYMTApp.getApp(), name);
    }

    // Same as forName: the store named name, reached through the application Context.
    public static RxPrefrences create(String name) {
        return forName(name);
    }

    // Same as forPackage: the file named after the application package.
    public static RxPrefrences with(Context context) {
        return forPackage(context);
    }

    public static RxPrefrences open(Context context, String name) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 11944, new Class[]{Context.class, String.class}, RxPrefrences.class);
         if(result.isSupported){
             return (RxPrefrences) result.result;
         }
        // Each call builds a new wrapper, but wrappers opened with the same name read and write
        // the same stored data. MODE_PRIVATE limits the file to this app.
        return new RxPrefrences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    // Wraps a store that is already open, so the Rx API can be used on a SharedPreferences
    // obtained elsewhere.
    public RxPrefrences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    // Reads made directly on this object are synchronous and skip the io scheduler that the
    // getters use.
    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * 所有的字片刷新都是通过Editor的，所以Rx化也是基于Editor
     */
    private Observable<SharedPreferences.Editor> editorObservable() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11945, new Class[0], Observable.class);
         if(result.isSupported){
             return (Observable<SharedPreferences.Editor>) result.result;
         }
        // Nothing runs until a setter subscribes. edit() is then called anew on an io thread for
        // each subscription, so separate writes get separate Editors.
        return Observable.just(preferences)
                //何论来回操作文件都是IO操作，可能会阻塞
                .subscribeOn(Schedulers.io())
                .map(SharedPreferences::edit);
    }

    private Observable<String> keyObservable(String key) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 11946, new Class[]{String.class}, Observable.class);
         if(result.isSupported){
             return (Observable<String>) result.result;
         }
        // Emits the key once on an io thread. The getters map it to the stored value there, so the
        // disk read happens off the caller's thread and at subscribe time, not when the Observable
        // is built.
        return Observable.just(key).subscribeOn(Schedulers.io());
    }
    
    public <T> Observable<T> getObject(String key,final Class<T> clazz){
         PatchProxyResult result = PatchProxy.proxy(new Object[]{key, clazz}, this, changeQuickRedirect, false, 11947, new Class[]{String.class, Class.class}, Observable.class);
         if(result.isSupported){
             return (Observable<T>) result.result;
         }
        // The emitted key is ignored and the captured key is decoded, so a missing key makes the
        // stream emit null.
        return keyObservable(key)
        		.map(v-> (T) decodeValue(clazz,key));
    }
    
    // Pairs with put, which stores objects that are not primitives or text as JsonHelper.toJson
    // text.
    private Object decodeValue(Class clazz,String key){
         PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, key}, this, changeQuickRedirect, false, 11992, new Class[]{Class.class, String.class}, Object.class);
         if(result.isSupported){
             return result.result;
         }
         // getAll() accepts any stored type, whose text is then handed to JsonHelper.fromJson. A missing
         // key returns null without parsing.
         Object stored = preferences.getAll().get(key);
         if(stored==null)         return null;
         else return JsonHelper.fromJson(stored.toString(),clazz);
    }

    // Returns at once while the commit runs later on an io thread, so a read started right after
    // may still see the old value. Returning this lets calls chain, e.g. putString("a",
    // "x").putInt("b", 1).
    public RxPrefrences putString(final String key,final String value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 11948, new Class[]{String.class, String.class}, RxPrefrences.class);
         if(result.isSupported){
             return (RxPrefrences) result.result;
         }
        // commit() writes to disk before it returns, which is why it runs on the io thread rather
        // than on the caller's thread.
        editorObservable()
                .subscribe(editor -> editor.putString(key, value).commit());
        return this;
    }

    public RxPrefrences putBoolean(final String key,final boolean value) {
         // PatchProxy takes Objects, so the boolean travels as a Byte: true becomes (byte) 1 and
         // false becomes (byte) 0.
         PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11949, new Class[]{String.class, boolean.class}, RxPrefrences.class);
         if(result.isSupported){
             return (RxPrefrences) result.result;
         }
        editorObservable()
                .subscribe(editor -> editor.putBoolean(key, value).commit());
        return this;
    }

    public RxPrefrences putInt(final String key, final int value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 11950, new Class[]{String.class, int.class}, RxPrefrences.class);
         if(result.isSupported){
             return (RxPrefrences) result.result;
         }
        editorObservable()
                .subscribe(editor -> editor.putInt(key, value).commit());
        return this;
    }

    public RxPrefrences putLong(final String key, final long value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 11951, new Class[]{String.class, long.class}, RxPrefrences.class);
         if(result.isSupported){
             return (RxPrefrences) result.result;
         }
        editorObservable()
                .subscribe(editor -> editor.putLong(key, value).commit());
        return this;
    }

    public RxPrefrences putFloat(final String key, final float value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 11952, new Class[]{String.class, float.class}, RxPrefrences.class);
         if(result.isSupported){
             return (RxPrefrences) result.result;
         }
        editorObservable()
                .subscribe(editor -> editor.putFloat(key, value).commit());
        return this;
    }

    @TargetApi(11)
    public RxPrefrences putStringSet(final String key, final Set<String> value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 11953, new Class[]{String.class, Set.class}, RxPrefrences.class);
         if(result.isSupported){
             return (RxPrefrences) result.result;
         }
        // The set is passed to the Editor as it is, and the commit runs later on an io thread.
        editorObservable()
                .subscribe(editor -> editor.putStringSet(key, value).commit());
        return this;
    }

    @TargetApi(11)
    public RxPrefrences put(String key, Object value) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 11954, new Class[]{String.class, Object.class}, RxPrefrences.class);
         if(result.isSupported){
             return (RxPrefrences) result.result;
         }
        // A null value is written as "", so a later getString returns "" rather than its default.
        if (value == null) {
            putString(key, "");
            return this;
        }
        // Dispatches on the simple name of the runtime class, so a boxed Integer 5 matches
        // "Integer" and goes to putInt. A Double, Short or Set matches no case and falls to
        // default, where it is stored as JSON text, not as a typed value.
        switch (value.getClass().getSimpleName()) {
            case "boolean":
            case "Boolean":
                putBoolean(key, (boolean) value);
                break;
            case "int":
            case "Integer":
                putInt(key, (int) value);
                break;
            case "long":
            case "Long":
                putLong(key, (long) value);
                break;
            case "float":
            case "Float":
                putFloat(key, (float) value);
                break;
            default:
                // CharSequence values are stored as their text. Any other object is serialized by
                // JsonHelper.toJson into a String that getObject can later decode.
                if (value instanceof CharSequence) {
                    putString(key, value.toString());
                } else {
                    putString(key, JsonHelper.toJson(value));
                }
        }
        return this;
    }

    public Observable<String> getString(final String key, final String defaultValue) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 11955, new Class[]{String.class, String.class}, Observable.class);
         if(result.isSupported){
             return (Observable<String>) result.result;
         }
// The default applies only when the key is missing. A key stored with another type, e.g. an int
// from putInt, makes SharedPreferences.getString throw ClassCastException, which reaches the
// subscriber as onError.
return keyObservable(key).map(k -> readString(defaultValue,k));
    }

	private String readString(final String defaultValue,String key) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{defaultValue, key}, this, changeQuickRedirect, false, 11985, new Class[]{String.class, String.class}, String.class);
         if(result.isSupported){
             return (String) result.result;
         }
		return preferences.getString(key, defaultValue);
	}

	public Observable<String> getString(final String key) {
		 PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 11956, new Class[]{String.class}, Observable.class);
		 if(result.isSupported){
             return (Observable<String>) result.result;
         }
		// A missing key yields "", the same value that put stores for null.
		return getString(key, "");
	}

	private Set readStringSet(Set defaultValue, String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { defaultValue, key }, this,
				changeQuickRedirect, false, 11984, new Class[] { Set.class,
						String.class }, Set.class);
		if (result.isSupported) {
			return (Set) result.result;
		}
		return preferences.getStringSet(key, defaultValue);
	}

	@TargetApi(11)
	public Observable<Set<String>> getStringSet(final String key, final Set<String> defaultValue) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key, defaultValue }, this,
				changeQuickRedirect, false, 11957, new Class[] { String.class,
						Set.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Set<String>>) result.result;
		}
return keyObservable(key).map(k -> readStringSet(defaultValue, k));
	}

	@TargetApi(11)
	public Observable<Set<String>> getStringSet(final String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key }, this, changeQuickRedirect, false, 11958,
				new Class[] { String.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Set<String>>) result.result;
		}
		// A new empty HashSet is the default for each call, so a missing key emits an empty set
		// rather than null.
		return getStringSet(key, new HashSet<>());
	}

	private Boolean readBoolean(final boolean defaultValue, String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { new Byte(defaultValue ? (byte) 1 : (byte) 0), key }, this,
				changeQuickRedirect, false, 11983, new Class[] { boolean.class,
						String.class }, Boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return preferences.getBoolean(key, defaultValue);
	}

	public Observable<Boolean> getBoolean(final String key, final boolean defaultValue) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key, new Byte(defaultValue ? (byte) 1 : (byte) 0) }, this,
				changeQuickRedirect, false, 11959, new Class[] { String.class,
						boolean.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Boolean>) result.result;
		}
		return keyObservable(key).map(k -> readBoolean(defaultValue, k));
	}

	public Observable<Boolean> getBoolean(final String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key }, this, changeQuickRedirect, false, 11960,
				new Class[] { String.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Boolean>) result.result;
		}
		// A missing key reads as false, which bindChecked then shows as an unchecked button.
		return getBoolean(key, false);
	}

	private Integer readInt(final int defaultValue, String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(defaultValue), key }, this,
				changeQuickRedirect, false, 11982, new Class[] { int.class,
						String.class }, Integer.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return preferences.getInt(key, defaultValue);
	}

	public Observable<Integer> getInt(final String key, final int defaultValue) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key, new Integer(defaultValue) }, this,
				changeQuickRedirect, false, 11961, new Class[] { String.class,
						int.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Integer>) result.result;
		}
		return keyObservable(key).map(k -> readInt(defaultValue, k));
	}

	public Observable<Integer> getInt(final String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key }, this, changeQuickRedirect, false, 11962,
				new Class[] { String.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Integer>) result.result;
		}
		// A missing key reads as -1, so a stored -1 emits the same value as a missing key.
		return getInt(key, -1);
	}

	private Long readLong(final long defaultValue, String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { new Long(defaultValue), key }, this,
				changeQuickRedirect, false, 11981, new Class[] { long.class,
						String.class }, Long.class);
		if (result.isSupported) {
			return (Long) result.result;
		}
		return preferences.getLong(key, defaultValue);
	}

	public Observable<Long> getLong(final String key, final long defaultValue) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key, new Long(defaultValue) }, this,
				changeQuickRedirect, false, 11963, new Class[] { String.class,
						long.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Long>) result.result;
		}
		return keyObservable(key).map(k -> readLong(defaultValue, k));
	}

	public Observable<Long> getLong(final String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key }, this, changeQuickRedirect, false, 11964,
				new Class[] { String.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Long>) result.result;
		}
		// As with getInt, a missing key reads as -1L.
		return getLong(key, -1L);
	}

	public Observable<Float> getFloat(final String key, final float defaultValue) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key, new Float(defaultValue) }, this,
				changeQuickRedirect, false, 11965, new Class[] { String.class,
						float.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Float>) result.result;
		}
		return keyObservable(key).map(k -> readFloat(defaultValue, k));
	}

	private Float readFloat(final float defaultValue, String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { new Float(defaultValue), key }, this,
				changeQuickRedirect, false, 11980, new Class[] { float.class,
						String.class }, Float.class);
		if (result.isSupported) {
			return (Float) result.result;
		}
		return preferences.getFloat(key, defaultValue);
	}

	public Observable<Float> getFloat(final String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key }, this, changeQuickRedirect, false, 11966,
				new Class[] { String.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Float>) result.result;
		}
		// The int -1 widens to -1.0f as the default.
		return getFloat(key, -1);
	}

	/** ******************************** consumer *************************************** */
	private void putValue(final String key, final Object value) {
		if (PatchProxy.proxy(new Object[] { key, value }, this,
				changeQuickRedirect, false, 11979, new Class[] { String.class,
						Object.class }, void.class).isSupported) {
			return;
		}
		// Untyped entry point for consumerFor: put picks the typed setter from the value's runtime
		// class.
		put(key, value);
	}

	public <T> Action1<T> consumerFor(final String key) {
		// Each call builds a new stateless Action1 that writes every value it receives to key,
		// e.g. it can serve as the onNext of a stream of Strings. T is not checked here; put
		// decides the stored type.
		return v -> putValue(key, v);
	}

	/** ******************************** Observable *************************************** */
	public Observable<Boolean> observeBoolean(final String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key }, this, changeQuickRedirect, false, 11967,
				new Class[] { String.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Boolean>) result.result;
		}
		// A changed value is read raw and turned into text before decoding, e.g. a stored true
		// reaches JsonHelper as "true".
		return observe(key, Boolean.class);
	}

	public Observable<String> observeString(final String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key }, this, changeQuickRedirect, false, 11968,
				new Class[] { String.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<String>) result.result;
		}
		return observe(key, String.class);
	}

	public Observable<Integer> observeInteger(final String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key }, this, changeQuickRedirect, false, 11969,
				new Class[] { String.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Integer>) result.result;
		}
		// A stored Integer 7 reaches JsonHelper.fromJson as the text "7".
		return observe(key, Integer.class);
	}

	// Emits the stored value first, defaultValue when missing, then every later change of the key.
	public Observable<Integer> observeInt(final String key, final int defaultValue) {
		return Observable.concat(getInt(key, defaultValue), observeInteger(key));
	}

	// Emits the stored text first, defaultValue when missing, then every later change of the key.
	public Observable<String> observeString(final String key, final String defaultValue) {
		return Observable.concat(getString(key, defaultValue), observeString(key));
	}

	public Observable<Long> observeLong(final String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key }, this, changeQuickRedirect, false, 11970,
				new Class[] { String.class }, Observable.class);
		if (result.isSupported) {
			return (Observable<Long>) result.result;
		}
		return observe(key, Long.class);
	}

	// Emits only on changes made after subscription, never the current value; callers wanting both
	// concat a getter first, as bindText does. Each change is read raw through getAll and mapped
	// to clazz by JsonHelper.fromJson. A removed key emits null.
	public <T> Observable<T> observe(final String key, final Class<T> clazz) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { key, clazz }, this, changeQuickRedirect, false,
				11971, new Class[] { String.class, Class.class },
				Observable.class);
		if (result.isSupported) {
			return (Observable<T>) result.result;
		}
		// Each subscriber registers its own listener, so three subscribers put three listeners on
		// the store, and each listener is removed when its own subscriber unsubscribes.
		return Observable.<T>create(subscriber -> registerListener(key, clazz, subscriber));
	}

	private void registerListener(final String key, final Class clazz, final Subscriber subscriber) {
		if (PatchProxy.proxy(
				new Object[] { key, clazz, subscriber }, this,
				changeQuickRedirect, false, 11977,
				new Class[] { String.class, Class.class, Subscriber.class },
				void.class).isSupported) {
			return;
		}
		// SharedPreferences calls the listener for every changed key in the store, so emitOnChange
		// filters by key.
		SharedPreferences.OnSharedPreferenceChangeListener onChange = (prefs, changedKey) -> emitOnChange(key, subscriber, clazz, prefs, changedKey);
		preferences.registerOnSharedPreferenceChangeListener(onChange);
		// The subscription removes the listener on unsubscribe and also holds a strong reference
		// to it, which matters because SharedPreferences keeps its listeners only weakly.
		subscriber.add(new ListenerUnregisterSubscription(this, onChange));
	}

	private static void emitOnChange(final String key, final Subscriber subscriber, final Class clazz,
			SharedPreferences prefs, String changedKey) {
		if (PatchProxy.proxy(new Object[] { key, subscriber, clazz, prefs, changedKey },
				null, changeQuickRedirect, true, 11978, new Class[] {
						String.class, Subscriber.class, Class.class,
						SharedPreferences.class, String.class }, void.class)
				.isSupported) {
			return;
		}
		if (changedKey.equals(key)) {
			try {
				// getAll returns the value whatever its type, so an int, boolean or String all
				// reach fromJson as their toString text.
				Object stored = prefs.getAll().get(key);
				if (stored != null){
					subscriber.onNext(JsonHelper.fromJson(stored.toString(),clazz));
				}
				else subscriber.onNext(null);
			} catch (Throwable e) {
				LocalLog.log(e, "com/ymt360/app/utils/RxPrefrences");
				// A decode failure is logged and ends the stream with onError, and no later change
				// of the key is emitted to that subscriber.
				subscriber.onError(e);
			}
		}
	}

	/**
	 * 用key对应的内容填充编辑框
	 */
	public void bindText(TextView editText, final String key) {
		// concat shows the stored text first and subscribes to changes only after that read
		// completes. A change landing between the two is not shown. View updates are applied on
		// the main thread. The current text that textChanges emits on subscribe is skipped, so it
		// never overwrites the stored text. Only non-empty text that stays unchanged for 50 ms
		// reaches onTextChanged, so clearing the field never gets there.
		if (PatchProxy.proxy(new Object[] { editText, key }, this, changeQuickRedirect,
				false, 11972, new Class[] { TextView.class, String.class },
				void.class).isSupported) {
			return;
		}
		//读取当前内容
		Observable.concat(
				getString(key),
				observeString(key))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(RxTextView.text(editText));

		//监听变动内容
		RxTextView.textChanges(editText)
				.skip(1)
				.filter((text) -> isNotEmpty(text))
				.debounce(50, TimeUnit.MILLISECONDS)
				.subscribe(text -> onTextChanged(key, text));
	}

	private static Boolean isNotEmpty(CharSequence text) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { text }, null, changeQuickRedirect,
				true, 11976, new Class[] { CharSequence.class }, Boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// TextUtils.isEmpty treats both null and zero-length text as empty, so both are filtered
		// out.
		return !TextUtils.isEmpty(text);
	}

	private void onTextChanged(final String key, CharSequence text) {
		if (PatchProxy.proxy(new Object[] { key, text }, this,
				changeQuickRedirect, false, 11975, new Class[] { String.class,
						CharSequence.class }, void.class).isSupported) {
			return;
		}
		// The text reaches put as a CharSequence and is stored as its toString. This runs on the
		// scheduler debounce uses, not the main thread, and the commit still moves to io.
		consumerFor(key).call(text);
	}

	/**
	 * 用key对应的状态设置按钮
	 */
	public void bindChecked(CompoundButton compoundButton, final String key) {
		// The stored state is applied first, false when missing, and later changes follow on the
		// main thread. The current state that checkedChanges emits on subscribe is skipped, so
		// binding itself never overwrites the stored state.
		if (PatchProxy.proxy(new Object[] { compoundButton, key }, this,
				changeQuickRedirect, false, 11973, new Class[] {
						CompoundButton.class, String.class }, void.class)
				.isSupported) {
			return;
		}
		//读取当前内容
		Observable.concat(
				getBoolean(key),
				observeBoolean(key))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(RxCompoundButton.checked(compoundButton));

		//监听变动内容
		RxCompoundButton.checkedChanges(compoundButton)
				.skip(1)
				.subscribe(checked -> onCheckedChanged(key, checked));
	}

	private void onCheckedChanged(final String key, Boolean checked) {
		if (PatchProxy.proxy(new Object[] { key, checked }, this,
				changeQuickRedirect, false, 11974, new Class[] { String.class,
						Boolean.class }, void.class).isSupported) {
			return;
		}
		// put sends the Boolean to putBoolean. The commit then fires observeBoolean's listener,
		// which sets the button to the state it already has, and setting an unchanged state fires
		// no new change event.
		consumerFor(key).call(checked);
	}

	// MainThreadSubscription runs onUnsubscribe on the main thread, posting it there when
	// unsubscribe is called from another thread, so the listener is always removed on the main
	// thread.
	private static class ListenerUnregisterSubscription extends MainThreadSubscription {

		ListenerUnregisterSubscription(RxPrefrences prefrences,
				SharedPreferences.OnSharedPreferenceChangeListener listener) {
			this.prefrences = prefrences;
			this.listener = listener;
		}

		@Override
		public void onUnsubscribe() {
			if (PatchProxy.proxy(new Object[0], this,
					changeQuickRedirect, false, 11993, new Class[0],
					void.class).isSupported) {
				return;
			}
			prefrences.preferences.unregisterOnSharedPreferenceChangeListener(listener);
		}

		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * The exact listener instance that was registered is kept, because unregistering only
		 * removes a listener equal to the one that was added.
		 */
		final SharedPreferences.OnSharedPreferenceChangeListener listener;
		final RxPrefrences prefrences;

	}
}
