package com.briravio.portal.data.features.ifoi;

import c.a.a.g;

import com.briravio.portal.core.error.CoreException;
import com.briravio.portal.node.Document;
import com.briravio.portal.node.DocumentLoader;
import com.briravio.portal.schema.binding.SchemaBinding;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads content documents (the 'ifoi' files of the content folder) through the schema binding;
 * the current document loader. One reader serves every call, so calls are taken one at a time.
 */
public class IfoiFactory extends DocumentLoader
{
	private c.a.a.f reader;

	public IfoiFactory()
	{
		super(null, true);
		reader = new SchemaBinding().b();
	}

	@Override
	public synchronized Document load(InputStream is) throws CoreException
	{
		try
		{
			return (Document) reader.a(is, "UTF8");
		}
		catch (g e)
		{
			throw new CoreException(e);
		}
	}

	@Override
	public Document loadFromPath(String path) throws CoreException, IOException
	{
		FileInputStream fis = new FileInputStream(path);
		Document result = load(fis);
		fis.close();
		return result;
	}
}
