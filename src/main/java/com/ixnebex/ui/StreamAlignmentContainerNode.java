/*
 * The folder's label is the localized name of the stream-alignment manager type, its type key is
 * "StreamAlignmentContainer", and it is handed a NewStreamAlignmentFactory.
 */
package com.ixnebex.ui;

import com.ixnebex.factories.NewStreamAlignmentFactory;
import com.ixnebex.model.Project;
import com.ixnebex.model.ProjectI18n;
import com.ixnebex.model.ProjectMessages;

/**
 * The project tree folder of the project's stream alignments.
 */
public class StreamAlignmentContainerNode extends DefaultContainerNode
{
	public StreamAlignmentContainerNode(Project project)
	{
		super(ProjectI18n.getI18n(ProjectMessages.MGR_TYPE_STREAM_ALIGNMENT).getText(), "StreamAlignmentContainer", new NewStreamAlignmentFactory());
	}
}
