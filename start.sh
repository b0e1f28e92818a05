#!/bin/bash
# Builds the plugin and runs it in a Spigot 1.8.8 server (from Maven Central) in server/, in the
# foreground; "stop" on its console ends it. Writing server/eula.txt accepts the Minecraft EULA.
set -e
cd "$(dirname "$0")"
mvn -q -B package -DskipTests
mvn -q -B dependency:copy -Dartifact=com.github.azbh111:spigot-1.8.8:R -DoutputDirectory=server
mkdir -p server/plugins
cp target/DeathAndRevive-1.0.jar server/plugins/
echo eula=true > server/eula.txt
cd server
exec java -cp spigot-1.8.8-R.jar org.bukkit.craftbukkit.Main nogui
