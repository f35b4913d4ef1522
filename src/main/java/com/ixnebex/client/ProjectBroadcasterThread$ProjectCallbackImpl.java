package com.ixnebex.client;

import com.ixnebex.rmi.RmiRegistryUtil;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Internal implementation of the project callback RMI object.
 */
public class ProjectBroadcasterThread$ProjectCallbackImpl extends UnicastRemoteObject
    implements ProjectCallback
{
    final ProjectBroadcasterThread broadcaster;

    /**
     * Creating this object exports it through the superclass and binds it in the registry, so
     * construction alone publishes it to remote callers.
     */
    public ProjectBroadcasterThread$ProjectCallbackImpl(ProjectBroadcasterThread projectBroadcasterThread)
        throws RemoteException
    {
        super();

        this.broadcaster = projectBroadcasterThread;

        int port = ProjectBroadcasterThread.findPort();

        // Bind this object in the registry
        {
            int portInc = 1;
            // The broadcaster's URL is set from each port before the bind is attempted; a failed
            // bind tries the next port, up to ten ports.
            for (int tries = 0; tries < 10; tries++)
            {
                ProjectBroadcasterThread.setUrl(this.broadcaster, ProjectBroadcasterThread.getUrl(port));
                if(RmiRegistryUtil.bindObjectInRegistry(this, ProjectBroadcasterThread.getBindingName(this.broadcaster), port))
                    break;
                port = port + portInc;
            }
        }
    }

    /**
     * Called by a remote server to add a project to this client's project list.
     *
     * @param proj The project Info object; ignored if null.
     */
    public void addProject(ProjectInfo proj)
    {
        // Null projects are dropped, so this call never adds a null entry to the list.
        if(proj != null)
        {
            ProjectBroadcasterThread.getProjectList(this.broadcaster).add(proj);
        }
    }
}
