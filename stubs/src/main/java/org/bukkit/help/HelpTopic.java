// Paper API stand-in.
package org.bukkit.help;

import org.bukkit.command.CommandSender;

public abstract class HelpTopic {
  protected String name;
  protected String shortText;
  protected String fullText;
  protected String amendedPermission;

  public abstract boolean canSee(CommandSender sender);

  public String getFullText(CommandSender forWho) {
    return fullText;
  }
}
