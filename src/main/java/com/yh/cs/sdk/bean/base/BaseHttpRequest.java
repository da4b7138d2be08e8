package com.yh.cs.sdk.bean.base;

import com.yh.cs.sdk.tool.HttpAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the instance fields of a subclass into request parameters by reflection, each keyed by its
 * field name; a File field is kept apart, as a file to send as a file part.
 */
public class BaseHttpRequest implements HttpAsyncTask.HttpParams{
	private static final Class<?>[] SUPPORT_TYPES = {short.class, long.class, int.class, Integer.class, String.class, File.class};
	/** The File fields getParamters found, name to file (a Map, so never a parameter itself). */
	private Map<String, File> files = new HashMap<>();

	/**
	 * Walks from the runtime class up through every superclass, so fields declared in parent
	 * request classes are sent too. Subclass fields come first.
	 */
	private List<Field> getAllFields()
	{
		List<Field> fields = new ArrayList<Field>();
		Class<?> c = this.getClass();
		while(c != null)
		{
			Field[] fis = c.getDeclaredFields();
			fields.addAll(Arrays.asList(fis));
			c = c.getSuperclass();
		}
		return fields;
	}

	@Override
	public Map<String, String> getParamters()
	{
		Map<String, String> map = new HashMap<>();
		List<Field> fields = this.getAllFields();
		if(!fields.isEmpty())
		{
			List<Class<?>> types = Arrays.asList(SUPPORT_TYPES);
			Class<?> type;
			for(Field f : fields)
			{
				type = f.getType();
				// Interface-typed and static fields are skipped, so constants and callbacks never
				// become parameters.
				if(type.isInterface() || Modifier.isStatic(f.getModifiers()))//忽略接口、静态的变量
				{
					continue;
				}
				if(!f.isAccessible())
				{
					f.setAccessible(true);
				}
				if(types.contains(type))
				{
					String n = f.getName();
					try
					{
						if(type == String.class)
						{
							String o = (String) f.get(this);
							// A null string is left out rather than sent as text.
							if(o != null)
							{
								map.put(n, o);
							}
						}else if(type == int.class)
						{
							int o = f.getInt(this);
							// An int field named rows is dropped when it is 0. Every other int and
							// long field is sent even at 0.
							if(n.equals("rows") && o == 0)//rows = 0不加
							{
								continue;
							}
							map.put(n, String.valueOf(o));
						}else if(type == long.class)
						{
							long o = f.getLong(this);
							map.put(n, String.valueOf(o));
						}else if(type == Integer.class){
							Integer o = (Integer) f.get(this);
							if(o != null)
							{
								map.put(n, String.valueOf(o));
							}
						}else if(type == File.class){
							File o = (File) f.get(this);
							if(o != null)
							{
								files.put(n, o);
							}
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return map;
	}

	@Override
	public Map<String, File> getFiles()
	{
		return files;
	}
}
