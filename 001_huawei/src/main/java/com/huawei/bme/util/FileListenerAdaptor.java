/*
 * Forwards BME file-change events to a wrapped ConfigFileChangeListener as the changed file's URL;
 * a null listener turns every event into a no-op.
 */
package com.huawei.bme.util;

import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;
import com.huawei.dopra.util.ConfigFileChangeListener;

public class FileListenerAdaptor implements FileListener{
	
	ConfigFileChangeListener  listener = null;
	
	public FileListenerAdaptor(ConfigFileChangeListener aListener)
	{
		listener = aListener;
	}

	public void fileChanged(FileListenerEvent aEvent) {
		
		if(null != listener)
		{
			// A null event still notifies the listener, with a null URL.
			if(null != aEvent)
				listener.notifyChange(aEvent.getFileURL());
			else
				listener.notifyChange(null);
		}
	}
}
